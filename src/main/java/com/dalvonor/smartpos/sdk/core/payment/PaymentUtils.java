/*
 * Static helpers for cash transactions. Three persistent six-digit counters (trace, batch and
 * invoice numbers) live in PrefsUtils under their own keys, share one wrap rule and use
 * formatNumber for zero padding. The class also builds timestamp-plus-random order numbers and
 * checks the network, date text, digit strings and the device's IPv4 address. No counter value is
 * held in memory; each call reads and writes preferences.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.util.PrefsUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 功能：交易辅助类
 *
 */
public class PaymentUtils {

    /**
     * Pads with leading zeros up to minIntegerDigits and turns off grouping separators, so 42 with
     * 6 gives 000042; the fixed locale keeps output the same whatever the device language.
     */
    private static String formatNumber(long number, int minIntegerDigits) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.CHINA);
        formatter.setMinimumIntegerDigits(minIntegerDigits);
        formatter.setGroupingUsed(false);
        return formatter.format(number);
    }

    /**
     * 业务流水号
     * 循环累加，最大值为999999，超过后重置为1
     */
    public static String nextTraceNo(Context context) {
        long value = PrefsUtils.getLong2(context, "termTraceNo", 0L);
        // A stored 0 (never set, or reset) and a stored 999999 both give 1; otherwise one is
        // added, e.g. 41 becomes 42 and is returned as 000042. The value is saved before
        // returning, so each call uses up a number.
        value = ((value == 0) || (value >= 999999L)) ? 1 : value + 1;
        PrefsUtils.putLong(context, "termTraceNo", value);
        return formatNumber(value, 6);
    }

    /**
     * 重置业务流水号
     */
    public static void resetTraceNo(Context context) {
        // Storing 0 makes the next nextTraceNo return 000001.
        PrefsUtils.putLong(context, "termTraceNo", 0L);
    }

    /**
     * 批次号
     * 循环累加，最大值为999999，超过后重置为1
     */
    public static void increaseBatchNo(Context context) {
        long value = PrefsUtils.getLong2(context, "termBatchNo", 0L);
        value = ((value == 0) || (value >= 999999L)) ? 1 : value + 1;
        PrefsUtils.putLong(context, "termBatchNo", value);
    }

    /**
     * 批次号
     */
    public static String getBatchNo(Context context) {
        long value = PrefsUtils.getLong2(context, "termBatchNo", 0L);
        // Reads without advancing: a stored 0 is shown as 000001 but not saved, and the first
        // increaseBatchNo also stores 1, so the number reads 000001 both before and after that
        // first call.
        value = (value == 0) ? 1 : value;
        return formatNumber(value, 6);
    }

    /**
     * 发票号，初始值为1，累加方式同业务流水号
     */
    public static String nextInvoiceNo(Context context) {
        long value = PrefsUtils.getLong2(context, "termInvoiceNo", 0L);
        value = ((value == 0) || (value >= 999999L)) ? 1 : value + 1;
        PrefsUtils.putLong(context, "termInvoiceNo", value);
        return formatNumber(value, 6);
    }

    /**
     * 生成订单号
     */
    public static String generateOrderNo() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String ret = df.format(System.currentTimeMillis());
        Random random = new Random();
        float v = random.nextFloat();//生成0-1之间的随机数
        // The result is 18 digits: 14 for the local time to the second, then nextFloat scaled to
        // 0–9999 and zero padded, e.g. 0.0421 gives 421 and the suffix 0421.
        int temp = (int) (v * 10000);//0-9999
        ret += String.format(Locale.CHINA, "%04d", temp);
        return ret;
    }


    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network gives false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
    public static boolean isValidDateTime(String value) {
        // 格式必须为yyyyMMddHHmmss
        String DATETIME_FORMAT = "yyyyMMddHHmmss";
        SimpleDateFormat df = new SimpleDateFormat(DATETIME_FORMAT, Locale.CHINA);
        // Strict parsing makes out-of-range fields fail instead of rolling over, e.g. month 13
        // throws and false is returned; a null value also ends in the catch and gives false.
        df.setLenient(false);//禁止自动换算修正
        try {
            df.parse(value);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Without the Unicode flag \d matches only 0–9, so "-5" and "1.0" return false.
        return Pattern.compile("^\\d+$").matcher(value).matches();
    }

    public static String getLocalIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的IP
                Enumeration<InetAddress> inet = en.nextElement()
                        .getInetAddresses();
                for (Enumeration<InetAddress> enumIpAddr = inet; enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    } else {
                        if (!"127.0.0.1".equals(inetAddress
                                .getHostAddress())) {
                            ipaddress = inetAddress
                                    .getHostAddress();
                            // The break ends only this interface's loop; the outer loop goes on,
                            // so the last interface with a qualifying address supplies the result.
                            break;
                        } else {
                            continue;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no interface has a qualifying address or listing the interfaces throws
        // SocketException.
        return ipaddress;
    }
}
