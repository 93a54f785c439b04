/*
 * Holds the picker's colours as int colour values, fixed once build copies them from the Builder.
 * Every field has a default in the Builder, so a theme built with no setters is complete.
 * BaseGalleryActivity reads the title-bar colours and the dark-status flag, and the crop screen
 * reads the crop and fab colours.
 */
package com.ez.gallery;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Colours of the picker's screens: the title bar, the check mark of a photo, and the crop frame
 * and button.
 */
public class ThemeConfig implements Serializable {
    private int titleBarTextColor;
    private int titleBarBgColor;
    private int titleBarIconColor;
    private int checkNornalColor;
    private int checkSelectedColor;
    private int cropControlColor;
    private int fabNornalColor;
    /**
     * Read by BaseGalleryActivity, which applies it only on Android M and later.
     */
    private boolean darkStatus;
    private boolean dialogShow;

    private ThemeConfig(Builder builder) {
        titleBarTextColor = builder.titleBarTextColor;
        titleBarBgColor = builder.titleBarBgColor;
        titleBarIconColor = builder.titleBarIconColor;
        checkNornalColor = builder.checkNornalColor;
        checkSelectedColor = builder.checkSelectedColor;
        cropControlColor = builder.cropControlColor;
        fabNornalColor = builder.fabNornalColor;
        darkStatus = builder.darkStatus;
        dialogShow = builder.dialogShow;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getTitleBarIconColor() {
        return titleBarIconColor;
    }

    public int getCropControlColor() {
        return cropControlColor;
    }

    public int getFabNornalColor() {
        return fabNornalColor;
    }

    /** True: the status bar has dark icons (for a light title bar). */
    public boolean isDarkStatus() {
        return darkStatus;
    }

    public static class Builder {
        /**
         * Defaults are white text and icons, plus one shared colour string for the bar, the
         * selected check, the crop frame and the done label.
         */
        private int titleBarTextColor = Color.WHITE;
        /**
         * Parsed from its string each time a Builder is made; the setters override it.
         */
        private int titleBarBgColor = Color.parseColor("#3F51B5");
        private int titleBarIconColor = Color.WHITE;
        private int checkNornalColor = Color.parseColor("#D2D2D7");
        private int checkSelectedColor = Color.parseColor("#3F51B5");
        private int cropControlColor = Color.parseColor("#3F51B5");
        private int fabNornalColor = Color.parseColor("#3F51B5");
        private boolean darkStatus;
        private boolean dialogShow;

        /**
         * The setters take a packed colour int, as Color.parseColor returns and setBackgroundColor
         * expects, not a resource id.
         */
        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            titleBarIconColor = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            cropControlColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setDarkStatus(boolean darkStatus) {
            this.darkStatus = darkStatus;
            return this;
        }

        public Builder setDialogShow(boolean dialogShow) {
            this.dialogShow = dialogShow;
            return this;
        }

        /**
         * Copies the current values, so one Builder can build several themes that differ after
         * further setter calls.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
