/*
 * Represents one piece of a print job (a line of text, a barcode or an image) by pairing the
 * content with its matching settings object and a type code. Each public constructor rejects null
 * content, then tags the item with a type. That type tells readers how to cast the results of
 * getContent and getParams. When parceling, the type is written first, so the receiving
 * constructor knows which classes to expect.
 */
package com.torderel.print.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打印任务的子任务
 * 分为
 * <ul>
 *
 *     <li/>文字
 *     <li/>图片
 *     <li/>条形
 *
 * </ul>
 */
public class PrintItemJobInfo implements Parcelable {
    /**
     * These codes also select the branch used when unparceling, so any new code needs a matching
     * case there.
     */
    public final static int TYPE_CHARACTER = 1;
    public final static int TYPE_BARCODE = 2;
    public final static int TYPE_GRAPH = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PrintItemJobType {
    }

    private int type;

    /**
     * Declared as Object so that one class can hold CharacterParams, BarCodeParams or GraphParams;
     * getType tells which one is present.
     */
    private Object params;

    private Object content;


    /**
     * @param content 打印内容 String 或 Bitmap
     * @param params  对应的参数配置
     * @param type    子任务类型
     */
    private void initPrintTask(Object content, Object params, int type) {
        // The type is set first, then content and params are stored exactly as given.
        setType(type);
        setContent(content);
        setParams(params);
    }

    /*
     * 打印指定的图片 允许对该图片进行
     * 配置，大小,位置
     */
    public PrintItemJobInfo(Bitmap bitmap, GraphParams params) {
        // Only content is checked here, so params may be null; Parcel.writeValue can carry a null
        // value.
        if (bitmap == null) {
            throw new IllegalStateException("Bitmap can not be null");
        }
        initPrintTask(bitmap, params, TYPE_GRAPH);
    }

    /*
     * 打印指定文本以及对文本的行为内容
     */
    public PrintItemJobInfo(String content, CharacterParams params) {
        if (content == null) {
            throw new IllegalStateException("print content can not be null");
        }
        initPrintTask(content, params, TYPE_CHARACTER);
    }

    /*
     * 打印指定的条形码内容
     * 设置其条形码的行为
     */
    public PrintItemJobInfo(String content, BarCodeParams params) {
        if (content == null) {
            throw new IllegalStateException("print content can not be null");
        }
        initPrintTask(content, params, TYPE_BARCODE);
    }

    public PrintItemJobInfo(Parcel parcel) {
        this.type = parcel.readInt();

        // params is read before content, mirroring writeToParcel. An unknown type only logs an
        // error, which leaves params and content null.
        switch (type) {
            case TYPE_CHARACTER:
                this.params =
                        (CharacterParams) parcel.readValue(CharacterParams.class.getClassLoader());
                this.content = (String) parcel.readValue(String.class.getClassLoader());
                break;
            case TYPE_BARCODE:
                this.params =
                        (BarCodeParams) parcel.readValue(BarCodeParams.class.getClassLoader());
                this.content = (String) parcel.readValue(String.class.getClassLoader());
                break;
            case TYPE_GRAPH:
                this.params =
                        (GraphParams) parcel.readValue(GraphParams.class.getClassLoader());
                this.content = (Bitmap) parcel.readValue(Bitmap.class.getClassLoader());
                break;
            default:
                Log.e("打印机 服务端 PrintItemJobInfo",
                        "PrintTask(Parcel pl) ... type error");

        }
    }

    /**
     * 获取打印内容
     * String 或 Bitmap
     */
    public Object getContent() {
        return content;
    }

    /**
     * 设置打印内容
     * Bitmap String
     */
    private void setContent(Object content) {
        this.content = content;
    }

    /**
     * 获取指定打印数据的配置
     * GraphParams
     * CharacterParams
     * BarCodeParams
     */
    public Object getParams() {
        return params;
    }

    /**
     * 设置打印指定数据的配置参数
     */
    private void setParams(Object params) {
        this.params = params;
    }

    public int getType() {
        return type;
    }

    private void setType(@PrintItemJobType int type) {
        this.type = type;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * The order type, params, content must match the Parcel constructor. writeValue tags each
     * value with its kind so that readValue can rebuild it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeValue(params);
        dest.writeValue(content);
    }

    public static final Parcelable.Creator<PrintItemJobInfo> CREATOR =
            new Parcelable.Creator<PrintItemJobInfo>(){

                @Override
                public PrintItemJobInfo createFromParcel(Parcel source) {
                    return new PrintItemJobInfo(source);
                }

                @Override
                public PrintItemJobInfo[] newArray(int size) {
                    return new PrintItemJobInfo[size];
                }
            };
}
