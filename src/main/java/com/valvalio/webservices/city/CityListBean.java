package com.valvalio.webservices.city;

import java.util.ArrayList;

/**
 * Answer of all_cities: the districts of a state.
 */
public class CityListBean {

    private String result;
    private ArrayList<CityContentBean> cities;

    public String getResult() {
        return result;
    }

    public ArrayList<CityContentBean> getCities() {
        return cities;
    }
}
