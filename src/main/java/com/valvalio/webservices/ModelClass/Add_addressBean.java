/*
 * Holds the reply to the add_user_location request made through RestService.Add_addressBean. The
 * outcome is in result and message, and the stored address's id, its city id and the same_city
 * value are all kept as strings that stay null until set.
 */
package com.valvalio.webservices.ModelClass;

public class Add_addressBean {

    private String result;
    private String addressID;
    private String message;
private String same_city;

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    /**
     * Declared after its accessors, which changes nothing: field order in a class has no effect on
     * how values are set or read.
     */
    private String cityID;

    public String getSame_city() {
        return same_city;
    }

    public void setSame_city(String same_city) {
        this.same_city = same_city;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
