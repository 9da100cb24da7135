/*
 * Resizes bitmaps and shrinks their JPEG encoding toward a size limit, printing sizes in whole
 * kilobytes to standard output. Whenever compressToMaxKb returns a newly decoded bitmap it
 * recycles its input, so callers must switch to the returned object. scaleToFit and scaleByDensity
 * leave their input unrecycled. recycleBitmap is the shared release step.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

/**
 * 对Bitmap图片的操作类
 *
 */
public class BitmapUtils {

    /**
     * 压缩图片至最大不超过limitLength
     *
     * @param image       图片
     * @param limitLength 最大不超过长度(KB)
     */
    public static Bitmap compressToMaxKb(Bitmap image, int limitLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        System.out.println("图片压缩前大小：" + baos.toByteArray().length / 1024 + "KB");
        int options = 100;
        boolean isCompress = false;
        // Sizes are compared in whole KB by integer division, so a 1500-byte encoding counts as 1
        // KB and passes a limit of 1. Quality steps down 90, 80 and so on to 10; after the pass at
        // 10 the loop stops even if the data is still over the limit.
        while (baos.toByteArray().length / 1024 > limitLength) {
            if (options <= 10) {
                break;
            }
            options -= 10;// 每次都减少10
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            System.out.println("质量压缩到原来的" + options + "%时大小为：" + baos.toByteArray().length / 1024 + "KB");
            isCompress = true;

        }
        System.out.println("图片压缩后大小：" + baos.toByteArray().length / 1024 + "KB");
        Bitmap retImage = null;
        // The JPEG is decoded into a new bitmap, and the original recycled, only when at least one
        // lower-quality pass ran; otherwise the same object comes back.
        if (isCompress) {
            retImage = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            recycleBitmap(image);
        }else {
            retImage = image;
        }
        return retImage;
    }


    /**
     * 缩放图片（按最大宽高）
     *
     * @param bm           图片
     * @param maxWidth     最大宽
     * @param maxHeight    最大高
     * @param scaleByWidth 宽高按相同比例（取较小者）缩放（否则宽高分别缩放）
     */
    public static Bitmap scaleToFit(Bitmap bm, int maxWidth, int maxHeight, boolean scaleByWidth) {
        Bitmap orgBitmap = bm;
        // Scales when either side reaches its maximum, including exactly equal. Ratios are maximum
        // over actual, truncated to four decimals. For a 1000x500 image with maxima 400x400 they
        // are 0.4 and 0.8. Keeping the aspect uses 0.4 for both (400x200); otherwise the result is
        // 400x400. When sides scale separately, a side under its limit can grow.
        if (orgBitmap.getWidth() >= maxWidth || orgBitmap.getHeight() >= maxHeight) {
            BigDecimal wRate = new BigDecimal(maxWidth).divide(new BigDecimal(orgBitmap.getWidth()), 4, BigDecimal.ROUND_DOWN);
            BigDecimal hRate = new BigDecimal(maxHeight).divide(new BigDecimal(orgBitmap.getHeight()), 4, BigDecimal.ROUND_DOWN);

            float realWRate;
            float realHRate;
            if (scaleByWidth) {
                float tmpRate = wRate.floatValue() < hRate.floatValue() ? wRate.floatValue() : hRate.floatValue();
                realWRate = tmpRate;
                realHRate = tmpRate;
            } else {
                realWRate = wRate.floatValue();
                realHRate = hRate.floatValue();
            }

            Matrix matrix = new Matrix();
            matrix.postScale(realWRate, realHRate);

            int width = orgBitmap.getWidth();
            int height = orgBitmap.getHeight();

            orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix, true);
        }

        return orgBitmap;
    }

    /**
     * 压缩图片（按照分辨率密度）
     *
     * @param bm     图片
     * @param dp     分辨率
     * @param thisCt 上下文
     * @return 按dp密度压缩后的图片
     */
    public static Bitmap scaleByDensity(Bitmap bm, int dp, Context thisCt) {
        Bitmap retImage = null;

        DisplayMetrics displayM = thisCt.getResources().getDisplayMetrics();
        // Height becomes density times dp, truncated, and width keeps the aspect ratio. Density
        // 2.0 and dp 100 on a 300x150 bitmap give 200 high and 400 wide.
        int scale = (int) (displayM.density * dp);
        int compressHeight = scale;
        int compressWidth = (int) ((double) (scale * bm.getWidth()) / (double) bm.getHeight());
        retImage = Bitmap.createScaledBitmap(bm, compressWidth, compressHeight, true);

        // The JPEG encoding only feeds the size log; the scaled bitmap is returned, not the
        // compressed bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        retImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        System.out.println("图片压缩后大小：" + baos.toByteArray().length / 1024 + "KB");

        return retImage;
    }

    /**
     * 释放图片资源
     *
     * @param bm Bitmap对象
     */
    public static void recycleBitmap(Bitmap bm) {
        // Null and already-recycled bitmaps are ignored.
        if (null != bm && !bm.isRecycled()) {
            bm.recycle();
            System.gc();
        }
    }
}
