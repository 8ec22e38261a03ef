package com.valvalio.webservices.ModelClass;

/**
 * One selectable delivery date of the slot screen (built on the device, not parsed): the date as
 * shown ("dd MMM yyyy"), as sent to the slot request ("dd-MM-yyyy"), and a selection flag.
 */
public class DevileryDateBean {

    private String date1;
    private String date2;
    private int status;

    public DevileryDateBean(String date1, String date2, int status) {
        this.date1 = date1;
        this.date2 = date2;
        this.status = status;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
