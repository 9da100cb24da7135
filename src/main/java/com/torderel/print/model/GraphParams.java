/*
 * Carries image print settings: target width and height, alignment and a gray value, all stored as
 * plain ints with no validation. The no-argument constructor leaves every field at 0, which
 * matches DEFAULT_WIDTH, DEFAULT_HEIGHT and GRAPH_GRAVITY_LEFT. Parceling writes and reads the
 * four ints in the same order.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印图片的属性
 */
public class GraphParams implements Parcelable {

    public final static int DEFAULT_WIDTH = 0;
    public final static int DEFAULT_HEIGHT = 0;

    public final static int GRAPH_GRAVITY_LEFT = 0;
    public final static int GRAPH_GRAVITY_CENTER = 1;
    public final static int GRAPH_GRAVITY_RIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GraphParamsGravity {
    }

    private int width;
    private int height;
    private int gravity;
    /**
     * The gray value is passed through exactly as given. Only the four-argument constructor and
     * setGray set it; otherwise it stays 0.
     */
    private int gray;

    public GraphParams() {

    }

    /**
     * This two-argument form leaves gravity and gray at 0.
     */
    public GraphParams(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * This three-argument form leaves gray at 0.
     */
    public GraphParams(int width, int height, @GraphParamsGravity int gravity) {
        setWidth(width);
        setHeight(height);
        setGravity(gravity);
    }

    public GraphParams(int width, int height, int gravity, int gray) {
        setWidth(width);
        setHeight(height);
        setGravity(gravity);
        setGray(gray);
    }

    /**
     * Fields are read in writeToParcel order: width, height, gravity, gray.
     */
    public GraphParams(Parcel parcel) {
        width = parcel.readInt();
        height = parcel.readInt();
        gravity = parcel.readInt();
        gray = parcel.readInt();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(gravity);
        dest.writeInt(gray);
    }

    public void readFromParcel(Parcel reply) {

    }

    public static final Parcelable.Creator<GraphParams> CREATOR =
            new Parcelable.Creator<GraphParams>(){

                @Override
                public GraphParams createFromParcel(Parcel source) {
                    return new GraphParams(source);
                }

                @Override
                public GraphParams[] newArray(int size) {
                    return new GraphParams[size];
                }
            };

}
