/*
 * Carries the choices for one picking as flags set through the Builder. Every flag starts false,
 * so a default config crops nothing. The camera and grid screens call isCropRequired to decide
 * between cropping and handing the photo back, and the crop screen reads the two aspect flags.
 */
package com.ez.gallery;

import java.io.Serializable;

/**
 * What one picking offers. With force crop (and crop enabled) a picked or taken photo goes straight
 * to the crop screen, square or 4:3 (width:height) when asked, else free; otherwise its own path is
 * handed back.
 */
public class FunctionConfig implements Serializable {
    /**
     * Read only together with enableCrop, through isCropRequired.
     */
    private boolean forceCrop;
    private boolean forceCropEdit;
    private boolean enableEdit;
    private boolean enableCrop;
    private boolean enableRotate;
    private boolean enableCamera;
    private boolean enablePreview;
    private boolean cropSquare;
    /**
     * Asks for a 4:3 frame, which the crop screen turns into an aspect of 4f / 3f, about 1.333.
     */
    private boolean crop4_3;

    private FunctionConfig(Builder builder) {
        forceCrop = builder.forceCrop;
        forceCropEdit = builder.forceCropEdit;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enableRotate = builder.enableRotate;
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
        cropSquare = builder.cropSquare;
        crop4_3 = builder.crop4_3;
    }

    /** True when a photo must be cropped before it is handed back. */
    public boolean isCropRequired() {
        // Both flags must be set: forceCrop true with enableCrop false gives false, and the photo
        // is handed back uncropped.
        return forceCrop && enableCrop;
    }

    /**
     * The crop screen checks this before isCrop4_3, so when both are set the frame is square.
     */
    public boolean isCropSquare() {
        return cropSquare;
    }

    public boolean isCrop4_3() {
        return crop4_3;
    }

    /**
     * Mutable staging copy of the flags; build copies them, so later setter calls do not change a
     * FunctionConfig that is already built.
     */
    public static class Builder {
        private boolean forceCrop;
        private boolean forceCropEdit;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean enablePreview;
        private boolean cropSquare;
        private boolean crop4_3;

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setForceCropEdit(boolean forceCropEdit) {
            this.forceCropEdit = forceCropEdit;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setCrop4_3(boolean crop4_3) {
            this.crop4_3 = crop4_3;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
