/*
 * Describes how a text print item is rendered: a font size from 20 to 45, an alignment, and two
 * older width and height scale factors kept for the deprecated constructors. The Builder is the
 * intended path. It checks the size when it is set, and create() hands its values to the private
 * constructor, which checks the size again. So a Builder whose setFontSize was never called still
 * holds 0, and create() throws IllegalArgumentException. All four ints are written to and read
 * from a Parcel in one fixed order.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印文字
 * 支持设置的字体的信息
 *
 * 使用方法:
 * <pre>
 *
 *  Builder mBuilder = new Builder();
 *  mBuilder.setFontSize(CharacterParams.FONT_SIZE_X_LARGE);
 *  mBuilder.setFontGravity(CharacterParams.FONT_GRAVITY_RIGHT);
 *  CharacterParams mParams = mBuilder.create();
 *</pre>
 */
public class CharacterParams implements Parcelable {

    @Deprecated
    public final static int DEFAULT_FONT_SIZE_WIDTH = 1;
    @Deprecated
    public final static int DEFAULT_FONT_SIZE_HEIGHT = 1;

    @Deprecated
    public final static int DOUBLE_DEFAULT_FONT_SIZE_WIDTH = 2;
    @Deprecated
    public final static int DOUBLE_DEFAULT_FONT_SIZE_HEIGHT = 2;

    /**
     * The named sizes lie inside the accepted range. SMALL and X_LARGE also serve as its inclusive
     * bounds in both setFontSize checks.
     */
    public final static int FONT_SIZE_SMALL = 20;
    public final static int FONT_SIZE_MIDDLE = 25;
    public final static int FONT_SIZE_LARGE = 30;
    public final static int FONT_SIZE_X_LARGE = 45;

    /**
     * These are alignment codes, but setFontGravity stores any int without comparing it to them.
     */
    public final static int FONT_GRAVITY_LEFT = 0;
    public final static int FONT_GRAVITY_CENTER = 1;
    public final static int FONT_GRAVITY_RIGHT = 2;

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface CharacterParamsWidth {
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface CharacterParamsHeight {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CharacterParamsGravity {
    }

    /**
     * These scale factors are set only by the deprecated constructors, so an instance built by the
     * Builder leaves both at 0.
     */
    private int fontSizeWidth;

    private int fontSizeHeight;

    /**
     * 字号
     */
    private int fontSize;

    /**
     * 字体对齐方式
     */
    private int fontGravity;

    /**
     * 已经过时，请使用Builder设置字号
     * <pre>
     * 默认为 1
     * </pre>
     *
     * @see CharacterParams.CharacterParamsWidth
     */
    @Deprecated
    public CharacterParams() {
        // The deprecated constructors never set fontSize, so such instances carry fontSize 0,
        // which is below the range setFontSize allows. Where gravity is not given, fontGravity
        // stays 0, which equals FONT_GRAVITY_LEFT.
        setFontSizeWidth(DEFAULT_FONT_SIZE_WIDTH);
        setFontSizeHeight(DEFAULT_FONT_SIZE_HEIGHT);
    }

    /**
     * 已经过时，请使用Builder设置字号
     */
    @Deprecated
    public CharacterParams(@CharacterParamsWidth int fontSizeWidth,
                           @CharacterParamsHeight int fontSizeHeight) {
        setFontSizeWidth(fontSizeWidth);
        setFontSizeHeight(fontSizeHeight);

    }

    @Deprecated
    public CharacterParams(@CharacterParamsWidth int fontSizeWidth,
                           @CharacterParamsHeight int fontSizeHeight,
                           @CharacterParamsGravity int fontGravity) {
        setFontSizeWidth(fontSizeWidth);
        setFontSizeHeight(fontSizeHeight);
        setFontGravity(fontGravity);
    }

    /**
     * 使用Builder模式
     */
    private CharacterParams(Builder builder) {
        // Going through setFontSize rechecks the range, so a Builder whose size was never set
        // (still 0) throws here.
        this.setFontSize(builder.fontSize);
        this.setFontGravity(builder.fontGravity);
    }

    /**
     * Fields are read in writeToParcel order: width factor, height factor, size, gravity. Values
     * read here bypass the setFontSize range check.
     */
    public CharacterParams(Parcel parcel) {
        fontSizeWidth = parcel.readInt();
        fontSizeHeight = parcel.readInt();
        fontSize = parcel.readInt();
        fontGravity = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fontSizeWidth);
        dest.writeInt(fontSizeHeight);
        dest.writeInt(fontSize);
        dest.writeInt(fontGravity);
    }

    public void readFromParcel(Parcel reply) {

    }

    public static final Parcelable.Creator<CharacterParams> CREATOR =
            new Parcelable.Creator<CharacterParams>(){

                @Override
                public CharacterParams createFromParcel(Parcel source) {
                    return new CharacterParams(source);
                }

                @Override
                public CharacterParams[] newArray(int size) {
                    return new CharacterParams[size];
                }
            };

    @Deprecated
    public int getFontSizeWidth() {
        return fontSizeWidth;
    }

    @Deprecated
    public void setFontSizeWidth(int fontSizeWidth) {
        this.fontSizeWidth = fontSizeWidth;
    }

    @Deprecated
    public int getFontSizeHeight() {
        return fontSizeHeight;
    }

    @Deprecated
    public void setFontSizeHeight(int fontSizeHeight) {
        this.fontSizeHeight = fontSizeHeight;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize 支持 20 到 45
     * @throws IllegalArgumentException
     */
    public void setFontSize(int fontSize) {
        // For example, 19 and 46 throw while 20 and 45 pass, and the field keeps its old value
        // when the check fails.
        if (fontSize < FONT_SIZE_SMALL || FONT_SIZE_X_LARGE < fontSize) {
            throw new IllegalArgumentException(
                    "support fontSize is 20 <= fontSize <= 45 ");
        }
        this.fontSize = fontSize;
    }

    public int getFontGravity() {
        return fontGravity;
    }

    /**
     * @see CharacterParams.CharacterParamsGravity
     */
    public void setFontGravity(int fontGravity) {
        this.fontGravity = fontGravity;
    }

    /**
     * 构造者
     */
    public static class Builder {
        /**
         * 字号
         */
        private int fontSize;

        /**
         * 字体对齐方式
         */
        private int fontGravity;

        /**
         * 字号
         *
         * @throws IllegalArgumentException
         */
        public Builder setFontSize(int fontSize) {
            // These are the same bounds as CharacterParams.setFontSize, checked here so that a bad
            // size fails at the call that supplied it.
            if (fontSize < FONT_SIZE_SMALL || FONT_SIZE_X_LARGE < fontSize) {
                throw new IllegalArgumentException(
                        "support fontSize is 20 <= fontSize <= 45 ");
            }
            this.fontSize = fontSize;
            return this;
        }

        /**
         * 设置对齐方式
         *
         * @see CharacterParams.CharacterParamsGravity
         */
        public Builder setFontGravity(int fontGravity) {
            this.fontGravity = fontGravity;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public CharacterParams create() {
            return new CharacterParams(this);
        }
    }
}
