/*
 * Holds the barcode settings that travel with a barcode print item: bar width, height, text
 * placement, symbology code and left margin. The no-argument constructor fills every field from
 * the DEFAULT_ constants. The full constructor routes each argument through its setter, so width,
 * height and margin are range-checked and throw IllegalStateException on bad input, while location
 * and type are stored unchecked. writeToParcel and the Parcel constructor share a fixed five-int
 * order that differs from declaration order: width, height, location, type, margin.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印条形码
 * 可以设置的信息
 *
 */
public class BarCodeParams implements Parcelable {

    /**
     * 默认条形码类型为 CODE39
     */
    public final static int DEFAULT_CODE_TYPE = 4;
    /**
     * 默认 MarinLEFT 为 0
     */
    public final static int DEFAULT_MAGINLEFT = 0;

    /**
     * 默认 像素 的高度 为 50
     */
    public final static int DEFAULT_HEIGHT = 50;

    /**
     * 默认 内容显示位置为 上下都显示
     */
    public final static int DEFAULT_LOCATION = 2;

    /**
     * These are symbology codes sent with the job, and DEFAULT_CODE_TYPE equals TYPE_CODE39.
     * setBarCodeType does not restrict its argument to these two values.
     */
    public static final int TYPE_CODE39 = 4;
    public static final int TYPE_CODE128 = 73;

    /**
     * The annotation is source-only and carries no allowed values, so it documents the expected
     * constants but nothing enforces them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCodeParamsTYPE {
    }

    /**
     * 默认
     * 像素宽度 2
     */
    public static final int DEFAULT_WIDTH_2 = 2;
    /**
     * 像素宽度 3
     */
    public static final int DEFAULT_WIDTH_3 = 3;
    /**
     * 像素宽度 4
     */
    public static final int DEFAULT_WIDTH_4 = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCodeParamsWidth {
    }

    /**
     * 文本显示的位置是上方的
     */
    public final static int LOCATION_UP = 0;
    /**
     * 文本显示的位置是下方的
     */
    public final static int LOCATION_DOWN = 1;
    /**
     * 文本显示的位置是上下都有的
     */
    public final static int LOCATION_ALL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCodeParamsLocation {
    }

    /**
     * Bar width in pixels, which setWidth limits to 2, 3 or 4.
     */
    private int width;

    private int height;

    private int contentDisplayLocation;

    private int barCodeType;

    /**
     * Left margin in pixels, which setMarginLeft keeps within 0 to 255.
     */
    private int margintLeft;

    public BarCodeParams() {
        width = DEFAULT_WIDTH_2;
        height = DEFAULT_HEIGHT;
        contentDisplayLocation = DEFAULT_LOCATION;
        barCodeType = DEFAULT_CODE_TYPE;
        margintLeft = DEFAULT_MAGINLEFT;
    }

    /**
     * 构造方法
     *
     * @param width                  宽度
     * @param height                 高度
     * @param contentDisplayLocation 内容位置
     * @param marginLeft             左边距
     * @param barCodeType            条形码类型
     */
    public BarCodeParams(@BarCodeParamsWidth int width, int height,
                         @BarCodeParamsLocation int contentDisplayLocation, int marginLeft,
                         @BarCodeParamsTYPE int barCodeType) {
        // The setters run in this order, so an invalid width throws before height is checked. For
        // example, new BarCodeParams(5, 60, ...) reports only the width error.
        setWidth(width);
        setHeight(height);
        setContentDisplayLocation(contentDisplayLocation);
        setMarginLeft(marginLeft);
        setBarCodeType(barCodeType);
    }

    /**
     * The five ints are read in the order writeToParcel writes them, and these reads skip the
     * setter range checks. If the two sides' order changed, barCodeType and margin would swap
     * without any error.
     */
    public BarCodeParams(Parcel parcel) {
        width = parcel.readInt();
        height = parcel.readInt();
        contentDisplayLocation = parcel.readInt();
        barCodeType = parcel.readInt();
        margintLeft = parcel.readInt();
    }

    /**
     * 获取像素高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param height 支持 大于等于 0 并且小于等于 50
     * @throws IllegalStateException
     */
    public void setHeight(int height) {
        // The upper bound reuses DEFAULT_HEIGHT, so changing the default also changes the accepted
        // range. For example, 0 and 50 pass while 51 and -1 throw, and the old height is kept when
        // the check fails.
        if (height > DEFAULT_HEIGHT || height < 0) {
            throw new IllegalStateException(
                    "the value is wrong  the right value is (0 <= value <= 50)and defalut is 50");
        } else {
            this.height = height;
        }

    }

    /**
     * 得到打印自携带文本的位置
     */
    public int getContentDisplayLocation() {
        return contentDisplayLocation;
    }

    /**
     * 默认为 BarCodeParams.LOCATION_ALL
     */
    public void setContentDisplayLocation(int contentDisplayLocation) {
        this.contentDisplayLocation = contentDisplayLocation;
    }

    /**
     * 获取宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 单位为像素
     *
     * @param width 支持设置2 3 4 单位是像素 默认是为2
     * @throws IllegalStateException
     */
    public void setWidth(int width) {
        // Only the three width constants are accepted. Values such as 1 or 5 fall to the default
        // case and throw, leaving the previous width unchanged.
        switch (width) {
            case DEFAULT_WIDTH_2:
            case DEFAULT_WIDTH_3:
            case DEFAULT_WIDTH_4:
                this.width = width;
                break;

            default:
                throw new IllegalStateException(
                        "the value is wrong  the right value is (2, 3, 4 ) and default is 2");
        }
    }

    /**
     * 获取左边缩
     */
    public int getMarginLeft() {
        return margintLeft;
    }

    /**
     * 设置左边缩
     *
     * @param marginLeft 支持设置 大于等于 0 并且小于等于 255 单位像素，默认是为为0
     */
    public void setMarginLeft(int marginLeft) {
        // 0xff is 255, the largest value one unsigned byte holds. Both -1 and 256 throw.
        if (marginLeft > 0xff || marginLeft < 0) {
            throw new IllegalStateException(
                    "the value is wrong  the right value is (0-255 ) and default is 0");
        } else {
            margintLeft = marginLeft;
        }
    }

    /**
     * 获取条形码类型
     */
    public int getBarCodeType() {
        return barCodeType;
    }

    /**
     * 设置条形码类型
     */
    public void setBarCodeType(int barCodeType) {
        this.barCodeType = barCodeType;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(contentDisplayLocation);
        dest.writeInt(barCodeType);
        dest.writeInt(margintLeft);
    }

    public void readFromParcel(Parcel reply) {

    }

    /**
     * Parcel uses this to rebuild instances on the receiving side, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BarCodeParams> CREATOR =
            new Parcelable.Creator<BarCodeParams>(){

                @Override
                public BarCodeParams createFromParcel(Parcel source) {
                    return new BarCodeParams(source);
                }

                @Override
                public BarCodeParams[] newArray(int size) {
                    return new BarCodeParams[size];
                }
            };
}
