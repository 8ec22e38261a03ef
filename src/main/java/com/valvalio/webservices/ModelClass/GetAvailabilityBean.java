package com.valvalio.webservices.ModelClass;

/**
 * Answer of get_availability (element 0 of the array): result and a message about delivery to
 * the pin code. No screen calls it.
 */
public class GetAvailabilityBean {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
