/*
 * Static helpers that convert between a Bitmap and PNG bytes, test elapsed time against a timeout,
 * reject an operation when the SDK version held by ServiceManager is older than a required one,
 * and shorten one known device serial prefix. The methods share no state; the version check reads
 * ServiceManager.getInstence().SDK_VERSION each time it is called.
 */
package com.tormerix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormerix.language.LanguageUtils;
import com.tormerix.log.LogUtil;
import com.tormerix.services.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

/**
 * 通用的基础小工具
 *
 */

public class AppTools {

    /**
     * 将图片转化为字节数组
     *
     * @param bm
     * @return
     */
    public static byte[] getBytes(Bitmap bm) {
        LogUtil.i(AppTools.class, "从bitmap转换为byte数组");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The caller's bitmap is recycled here, so it must not be drawn or read after this call;
        // PNG is lossless, so the quality value 100 does not change the output.
        bm.recycle();
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.i(AppTools.class, "从bitmap转换为byte数组完毕");
        return data;
    }

    /**
     * 将字节数组转化为图象
     *
     * @param data
     * @return
     */
    public static Bitmap getBitmap(byte[] data) {
        // A null array gives null instead of an exception, and BitmapFactory also returns null for
        // bytes it cannot decode.
        if (data != null)
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        else
            return null;
    }

    /**
     * 如果超时 返回true
     *
     * @param start     开始时间
     * @param timeOutMs 毫秒
     * @return
     */
    public static boolean isTimeout(long start, int timeOutMs) {
        // 无需判断超时 或 超时时间 timeOutMs 代表需要判断
        if (timeOutMs >= 0) {
            // A negative timeOutMs turns the check off. The test is strict: with start 1000 and
            // timeOutMs 500, a clock of 1500 is not a timeout but 1501 is.
            if (System.currentTimeMillis() - start > timeOutMs)
                return true;
        }
        return false;
    }

    /**
     * 验证SDk版本是否是目标版本
     */
    @SneakyThrows
    public static void validateSdkVersion(String versionT) {
        LogUtil.i(KeyTools.class, "validateSdkVersion");
        // The check runs only when the required version contains both '.' and '_'; any other value
        // lets every SDK pass. @SneakyThrows lets the checked Exception escape without a throws
        // clause.
        if(versionT != null && versionT.contains(".") && versionT.contains("_")) {
            if (ServiceManager.getInstence().SDK_VERSION == null
                    || !ServiceManager.getInstence().SDK_VERSION.contains(".")
                    || !ServiceManager.getInstence().SDK_VERSION.contains("_")
            ) {
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("不允许在低于" + versionT + "版本上执行此操作", "Not allowed to be below" + versionT + "this operation is performed on the version"));
            }

            String versionS = ServiceManager.getInstence().SDK_VERSION;
            String version[] = versionT.split("_");
            String versionS1[] = versionS.split("_");
            LogUtil.i(KeyTools.class, "versionT[0] " + version[0]);
            LogUtil.i(KeyTools.class, "versionS[0] " + versionS1[0]);
            LogUtil.i(KeyTools.class, "versionT[1] " + version[1]);
            LogUtil.i(KeyTools.class, "versionS[1] " + versionS1[1]);
            String versioncodesT[] = version[0].split("\\.");
            String versioncodesS[] = versionS1[0].split("\\.");
            // Only the integer after the first '_' is compared; the dotted parts are split but not
            // compared. Example: required 1.2_20 against SDK 1.0_25 passes because 25 >= 20. A
            // non-numeric part throws NumberFormatException.
            int versiondataT = Integer.parseInt(version[1]);
            int versiondataS = Integer.parseInt(versionS1[1]);
            LogUtil.i(KeyTools.class, "versiondataT " + versiondataT);
            LogUtil.i(KeyTools.class, "versiondataS " + versiondataS);
            LogUtil.i(KeyTools.class, "versioncodesT.length " + versioncodesT.length);
            LogUtil.i(KeyTools.class, "versioncodesS.length " + versioncodesS.length);
            //前边先不处理数据部分
            if (versiondataS < versiondataT)
                throw new Exception(LanguageUtils.getInstanse().getLanguageString("不允许在低于" + versionT + "版本上执行此操作", "Not allowed to be below" + versionT + "this operation is performed on the version"));
        }
    }

    public static String getFixedDeviceSn(String deviceSn) {
        LogUtil.i(AppTools.class, "getFixedDeviceSn = " + deviceSn);
        String fixedSn = deviceSn;
        // String.replace changes every occurrence, so a serial starting with the doubled
        // 16-character prefix gets the 8-character group there once; a null serial throws
        // NullPointerException.
        String temp = fixedSn.startsWith("0000150400001504") ? fixedSn : null;
        if (temp != null) {
            LogUtil.e(AppTools.class, "需要处理序列号!");
            fixedSn = temp.replace("0000150400001504", "00001504");
        }
        LogUtil.i(AppTools.class, "fixedSn = " + fixedSn);
        return fixedSn;
    }
}
