/*
 * Holds the saved-address answer: result plus a list of AddressBean, each a flat record of string
 * fields for one address. Every field is a String, including the ids, the pincode and the mobile
 * number, so numeric checks need parsing. Leading zeros in those values survive because they are
 * never converted. Each field is null until set, and the getters return stored values with no
 * checks or defaults.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of list_location (element 0 of the array): result and the user's saved addresses under
 * "address".
 */
public class List_addressBean {

    private String result;
    /**
     * Null until set, not an empty list. The getter returns this same list, so removing an entry
     * through it changes the bean.
     */
    private List<AddressBean> address;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * One saved address. state and district are ids (sent back when editing), stateName and
     * districtName their names (shown); village is the town or city.
     */
    public static class AddressBean {

        /**
         * The only field that identifies the address record itself. The other id fields name a
         * city, state or district, not the address.
         */
        private String addressID;
        /**
         * Separate from flat_no, building_name and landmark. A full display address means joining
         * these fields, and none of them is guaranteed non-null.
         */
        private String location;
        private String flat_no;
        private String building_name;
        private String landmark;
        private String contact_person_name;
        /**
         * Held as text, not a number, so leading zeros or a country prefix stay exactly as given.
         */
        private String contact_person_mobile;
        /**
         * Free text; no fixed set of allowed values is defined here.
         */
        private String address_type;
        private String pincode;
        /**
         * Held as text, so equality is string equality: "05" and "5" count as different ids.
         */
        private String cityID;
        private String village;
        /**
         * state and district hold ids, while stateName and districtName hold names. Setting one of
         * a pair does not update the other, so an edit must change both to keep them consistent.
         */
        private String state;
        private String district;
        private String stateName;
        private String districtName;

        public String getAddressID() {
            return addressID;
        }

        public void setAddressID(String addressID) {
            this.addressID = addressID;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getFlat_no() {
            return flat_no;
        }

        public void setFlat_no(String flat_no) {
            this.flat_no = flat_no;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getLandmark() {
            return landmark;
        }

        public void setLandmark(String landmark) {
            this.landmark = landmark;
        }

        public String getContact_person_name() {
            return contact_person_name;
        }

        public void setContact_person_name(String contact_person_name) {
            this.contact_person_name = contact_person_name;
        }

        public String getContact_person_mobile() {
            return contact_person_mobile;
        }

        public void setContact_person_mobile(String contact_person_mobile) {
            this.contact_person_mobile = contact_person_mobile;
        }

        public String getAddress_type() {
            return address_type;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getCityID() {
            return cityID;
        }

        public void setCityID(String cityID) {
            this.cityID = cityID;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }
    }
}
