package com.valvalio.webservices.ModelClass;

/**
 * Answer of change_user_image (element 0 of the array): result and the new profile image URL.
 */
public class ImageBean {

    private String result;
    private String image;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
