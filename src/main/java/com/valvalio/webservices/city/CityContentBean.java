package com.valvalio.webservices.city;

/**
 * One district of all_cities; the spinner also gets a placeholder row made
 * with the int constructor.
 */
public class CityContentBean {

    private String id;
    private String city;

    /** For the JSON reader. */
    public CityContentBean() {
    }

    public CityContentBean(int id, String city) {
        this.id = String.valueOf(id);
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
