package com.valvalio.webservices.ModelClass;

/**
 * One thumbnail of the product detail image strip (built on the device, not parsed): the image URL
 * and status "Y" for the one shown large, "N" for the others.
 */
public class ImageModel {

    private String image;
    private String status;

    public ImageModel(String image, String status) {
        this.image = image;
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
