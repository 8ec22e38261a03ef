package com.valvalio.webservices.ModelClass;

/**
 * Answer of edit_user_location (element 0 of the array): like add_user_location's, with the
 * address and its city, and same_city "Y" when it lies in the chosen city.
 */
public class EditAddressBean {

    private String result;
    private String addressID;
    private String cityID;
    private String message;
    private String same_city;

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

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSame_city() {
        return same_city;
    }

    public void setSame_city(String same_city) {
        this.same_city = same_city;
    }
}
