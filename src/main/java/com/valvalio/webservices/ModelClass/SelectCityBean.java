/*
 * Maps the city list to a status and entries of id and title; both are Strings, so an id that
 * looks numeric still compares as text.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of city_list: the cities the shop delivers to.
 */
public class SelectCityBean {

    private String result;
    private List<CityBean> city;

    public String getResult() {
        return result;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * One city.
     */
    public static class CityBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
