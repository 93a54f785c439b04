/*
 * Records a start point, an end point and a size for an animated view, and passes those six
 * numbers between components as a Parcelable. The Activity given at construction is what AnimUtils
 * uses to turn each View into coordinates. Call setStartView and setEndView on the live views
 * before writing the object to a Parcel, since only the stored numbers travel.
 */
package com.torbeto.entity.personal.data;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torbeto.util.personal.AnimUtils;

/**
 * 功能：坐标类，保存动画View的坐标和View的大小
 */
public class AnimXY implements Parcelable {

    /**
     * Package-private, so classes in this package can read or write these directly, bypassing the
     * View-based setters.
     */
    float XStart;
    float YStart;
    float XEnd;
    float YEnd;
    int width;
    int height;
    private Activity activity;

    /**
     * The activity stays on this instance only and is never written to a Parcel.
     */
    public AnimXY(Activity activity){
        this.activity = activity;
    }
    /**
     * Size comes from the start view alone. View.getWidth and getHeight are 0 until the view has
     * been laid out, so calling this too early records a size of 0.
     */
    public void setStartView(View view){
        setXStart(view);
        setYStart(view);
        setWidth(view);
        setHeight(view);
    }
    /**
     * The end view supplies only a position; width and height keep whatever setStartView stored.
     */
    public void setEndView(View view){
        setXEnd(view);
        setYEnd(view);

    }
    public float getXStart() {
        return XStart;
    }

    public void setXStart(View view) {
        XStart = AnimUtils.getX(activity,view);
    }

    public float getYStart() {
        return YStart;
    }

    public void setYStart(View view) {
        YStart = AnimUtils.getY(activity,view);
    }

    public float getXEnd() {
        return XEnd;
    }

    public void setXEnd(View view) {
        XEnd = AnimUtils.getX(activity,view);
    }

    public float getYEnd() {
        return YEnd;
    }

    public void setYEnd(View view) {
        YEnd = AnimUtils.getY(activity,view);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(View view) {
        width = view.getWidth();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(View view) {
        height = view.getHeight();
    }

    /**
     * Reads the values in the exact order writeToParcel writes them: four floats, then two ints.
     * An instance built here has a null activity.
     */
    protected AnimXY(Parcel in) {
        XStart = in.readFloat();
        YStart = in.readFloat();
        XEnd = in.readFloat();
        YEnd = in.readFloat();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added in the same position here and in the Parcel constructor, or
     * every value after it is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(XStart);
        dest.writeFloat(YStart);
        dest.writeFloat(XEnd);
        dest.writeFloat(YEnd);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android looks up this static CREATOR to rebuild AnimXY objects and arrays of them from a
     * Parcel.
     */
    public static final Creator<AnimXY> CREATOR = new Creator<AnimXY>() {
        @Override
        public AnimXY createFromParcel(Parcel in) {
            return new AnimXY(in);
        }

        @Override
        public AnimXY[] newArray(int size) {
            return new AnimXY[size];
        }
    };
}
