/*
 * Maps the society list to a status and id–name pairs; both values are read-only Strings, and the
 * list stays null unless the answer fills it.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of get_socityName: the housing societies an address can name.
 */
public class SocietyListBean {

    private String result;
    private List<AllSocietyBean> all_society;

    public String getResult() {
        return result;
    }

    public List<AllSocietyBean> getAll_society() {
        return all_society;
    }

    /**
     * One society.
     */
    public static class AllSocietyBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
