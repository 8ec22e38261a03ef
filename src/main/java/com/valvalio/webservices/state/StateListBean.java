/*
 * Maps the state list to a status and an ArrayList of entries, null unless the answer fills it.
 */
package com.valvalio.webservices.state;

import java.util.ArrayList;

/**
 * Answer of all_states.
 */
public class StateListBean {

    private String result;
    private ArrayList<StateContentListBean> states;

    public String getResult() {
        return result;
    }

    public ArrayList<StateContentListBean> getStates() {
        return states;
    }
}
