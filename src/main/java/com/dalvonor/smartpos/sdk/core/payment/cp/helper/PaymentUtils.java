/*
 * Static helpers for the card-payment flow: JPEG re-encoding and downscaling of bitmaps, finding a
 * non-loopback IPv4 address, writing or clearing a sign-in timestamp stored as device parameter
 * 16752385, logging thread details, grouping PayInfo transaction types, splitting card data at
 * fixed offsets, naming card types, and parsing field 55 through TlvParser. The methods keep no
 * state of their own. The timestamp methods go through the DeviceManager2 singleton. Device and
 * parse errors are logged and caught, so callers get null, empty strings or an unchanged parameter
 * instead of an exception.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;

/**
 * 描　述： PaymentUtils，收单公共工具类
 */

public class PaymentUtils {

    /**
     * 卡类型代码
     */
    private static final String CREDIT_CODE = "0001";
    /**
     * getCardTypeName compares cardType with these two codes exactly, so any other string, or a
     * null or empty one, gives an empty name.
     */
    private static final String DEBIT_CODE = "0002";

    /**
     * 压缩图片，该方法只能保证输出图片小于128Kb，不能保证输出图片的分辨率
     */
    public static Bitmap compressJpeg(Bitmap bitmap){
        // Encodes at quality 100, then re-encodes at lower quality, 10 less each pass, until the
        // JPEG is at most 128 KB or quality reaches 0. Size is compared in whole KB, so 132,000 bytes (128.9 KB,
        // truncated to 128) already passes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        while((out.toByteArray().length / 1024) > 128 && options > 0){
            out.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        }
        InputStream is = new ByteArrayInputStream(out.toByteArray());
        // Decoding the final JPEG bytes keeps the original pixel dimensions; only the encoded
        // detail drops.
        return BitmapFactory.decodeStream(is, null, null);
    }

    /**
     * 压缩图片
     */
    public static Bitmap decodeScaledBitmap(Bitmap bitmap, float maxWidth, float maxHeight){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        // An encoding above 1024 KB at quality 100 is redone once, at quality 50; compressJpeg
        // enforces the final size limit at the end.
        if ((out.toByteArray().length / 1024) > 1024){
            out.reset();
            options = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
        }

        BitmapFactory.Options options1 = new BitmapFactory.Options();

        // This first decode only reads outWidth and outHeight and allocates no pixels; the flag is
        // then cleared so the second decode returns a real bitmap.
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options1);
        options1.inJustDecodeBounds = false;
        int actualWidth = options1.outWidth;
        int actualHeight = options1.outHeight;
        int desiredWidth = 0;
        // Determine how much to scale down the image
        if(actualWidth > actualHeight && actualWidth > maxWidth){
            desiredWidth = (int) (options1.outWidth / maxWidth);
        }else if(actualWidth < actualHeight && actualHeight > maxHeight){
            desiredWidth = (int) (options1.outHeight / maxHeight);
        }
        // desiredWidth stays 0 when no branch applied, and 1 means full resolution.
        options1.inSampleSize = desiredWidth > 0? desiredWidth : 1;

        Bitmap scaledBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, options1);
        // The scaled bitmap then goes through the quality loop that brings it down to about 128
        // KB.
        return compressJpeg(scaledBitmap); // 二次压缩
    }

    /**
     * 获取设备的默认网络IP地址
     */
    public static String getLocalIpAddress() {
        String hostIp = null;
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue; // skip ipv6
                    }
                    String ip = ia.getHostAddress();
                    // 过滤掉127.0.0.1
                    if (!"127.0.0.1".equals(ip)) {
                        hostIp = ia.getHostAddress();
                        // This break only leaves the current interface's address list. The outer
                        // loop goes on, so a qualifying address on a later interface overwrites
                        // hostIp.
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return hostIp;
    }

    /**
     * 清除签到操作时间
     */
    public static void clearSignTime(Context context) {
        // initDevice runs before the DeviceManager2 lookup, and finishDevice sits in finally so it
        // runs whether or not setParam throws.
        DeviceInfoHelper.initDevice(context);
        DeviceManager2 deviceManager = DeviceManager2.getInstance();
        try {
            deviceManager.setParam(16752385, null);
        } catch (SPOSException e) {
            SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("ClearSignTime Error !");
            e.printStackTrace();
        } finally {
            DeviceInfoHelper.finishDevice();
        }
        // Logged even after a failed write, because the catch does not return.
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ClearSignTime !");
    }

    /**
     * 设置签到时间，为空时清除
     */
    public static void setSignTimestamp(String timeStamp) {
        // Unlike clearSignTime, this method does not call initDevice or finishDevice around the
        // write.
        DeviceManager2 deviceManager = DeviceManager2.getInstance();
        try {
            // Null or empty input clears the parameter, the same as clearSignTime; any other
            // string is stored as its bytes in the platform default charset.
            if (TextUtils.isEmpty(timeStamp)) {
                deviceManager.setParam(16752385, null);
            } else {
                deviceManager.setParam(16752385, timeStamp.getBytes());
            }
        } catch (SPOSException e) {
            SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("SetSignTimestamp Error !");
            e.printStackTrace();
        }
    }

    /**
     * 输出线程相关信息
     */
    public static void logThreadInfo(Thread thread) {
        // A null thread logs nothing.
        if (null != thread) {
            SdkLogger.getLogger("CLIENT_BIZ").info("Thread info priority: %s", thread.getPriority());
            SdkLogger.getLogger("CLIENT_BIZ").info("Thread info name: %s", thread.getName());
            SdkLogger.getLogger("CLIENT_BIZ").info("Thread info ID: %s", thread.getId());
            SdkLogger.getLogger("CLIENT_BIZ").info("Thread info threadGroup: %s", thread.getThreadGroup());
            SdkLogger.getLogger("CLIENT_BIZ").info("Thread info toString: %s", thread.toString());
        }
    }

    /**
     * 是否交易类
     */
    public static boolean isPurchaseLike(PayInfo type) {
        // Only purchase, pre-authorization and pre-authorization completion count here; a null
        // type gives false.
        if (PayInfo.PUR.equals(type) // 消费
                ||PayInfo.PRE.equals(type) // 预授权
                ||PayInfo.CFM.equals(type) // 预授权完成
                ) {
            return true;
        }
        return false;
    }

    /**
     * 是否预授权
     */
    public static final boolean isPostAuthType(PayInfo cardTxnBehavior) {
        // Shares PRE and CFM with isPurchaseLike and adds VPA and VTC; null gives false.
        if (PayInfo.PRE.equals(cardTxnBehavior) ||
                PayInfo.CFM.equals(cardTxnBehavior) ||
                PayInfo.VPA.equals(cardTxnBehavior) ||
                PayInfo.VTC.equals(cardTxnBehavior)
                ) {
            return true;
        }
        return false;
    }

    /**
     * 按长度拆分数据
     */
    public static String[] splitCardData(String data) {
        String[] trackArray = new String[2];
        // Under 40 characters both parts are empty. From 40 to 63 characters the parts are chars
        // 0-31 and 32-39; from 64 up they are 0-47 and 48-55. For example, a 70-character string
        // yields chars 0-47 and 48-55, and the rest is dropped.
        if (TextUtils.isEmpty(data) || data.length() < 40) { // 长度错误
            Arrays.fill(trackArray, "");
        } else {
            if (data.length() >= 64) {
                trackArray[0] = data.substring(0, 48);
                trackArray[1] = data.substring(48, 56);
            } else {
                trackArray[0] = data.substring(0, 32);
                trackArray[1] = data.substring(32, 40);
            }
        }
        return trackArray;
    }

    /**
     * getCardTypeName
     */
    public static String getCardTypeName(String cardType) {
        String cardTypeName = "";
        if (!TextUtils.isEmpty(cardType)) {
            if (CREDIT_CODE.equals(cardType)) {
                cardTypeName = "信用卡";
            } else if (DEBIT_CODE.equals(cardType)) {
                cardTypeName = "借记卡";
            }
        }
        return cardTypeName;
    }

    /**
     * parse55Field
     */
    public static Map<String, TagValue> parseField55(String text) {
        Map<String, TagValue> map = null;
        try {
            // NumberFormatException from non-hex text is a subclass of IllegalArgumentException,
            // so it also yields null, as does empty text through parseTlvMap's own check.
            map = TlvParser.parseTlvMap(text);
        } catch (IllegalArgumentException e) {
            SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("Parse 55 field error !");
        }
        return map;
    }

}
