package com.valvalio.webservices.state;

/**
 * One state of all_states; the spinner also gets a placeholder row made
 * with the int constructor.
 */
public class StateContentListBean {

    private String id;
    private String name;

    /** For the JSON reader. */
    public StateContentListBean() {
    }

    public StateContentListBean(int id, String name) {
        this.id = String.valueOf(id);
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
