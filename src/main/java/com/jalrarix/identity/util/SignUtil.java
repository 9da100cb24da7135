/*
 * Computes a request signature from a parameter map. The entries are copied into a TreeMap for
 * ascending name order, the rest are joined, and they are hashed with MD5 into 32 upper-case hex
 * digits.
 */
package com.jalrarix.identity.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the non-empty parameters sorted by name, joined as k=v&k=v, MD5, upper-case
 * hex.
 */
public class SignUtil {

    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            // For {b=2, a=1, c="", sign=X} the input is "a=1&b=2". Values are joined raw, not
            // URL-encoded.
            if (e.getValue() == null || e.getValue().isEmpty() || "sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                // b & 0xFF turns negative bytes into 0 to 255, so each byte gives exactly two
                // digits.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
