/*
 * Stand-in for the image cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper),
 * which no reachable registry serves. The app only names its Guidelines option for the crop
 * builder; no crop view is drawn here (CropImageActivity crops without a crop window).
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop window's guidelines are drawn. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private CropImageView() {
    }
}
