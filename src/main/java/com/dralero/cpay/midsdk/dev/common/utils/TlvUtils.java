package com.dralero.cpay.midsdk.dev.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits BER-TLV data (EMV tags) into a map of hex tag to hex value.
 */
public class TlvUtils {

    public static Map<String, String> tlvToMap(String hex) {
        return tlvToMap(HexUtils.hexStringToByte(hex));
    }

    /** Stops at the first element that runs past the end of the data. */
    public static Map<String, String> tlvToMap(byte[] data) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (data == null) {
            return map;
        }
        int i = 0;
        while (i < data.length) {
            int start = i;
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= data.length) {
                break;
            }
            byte[] tag = new byte[i - start];
            System.arraycopy(data, start, tag, 0, tag.length);
            int len = data[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n && i < data.length; k++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            }
            if (i + len > data.length) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(data, i, value, 0, len);
            i += len;
            map.put(HexUtils.bytesToHexString(tag), HexUtils.bytesToHexString(value));
        }
        return map;
    }
}
