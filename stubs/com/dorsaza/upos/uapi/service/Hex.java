package com.dorsaza.upos.uapi.service;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the POS device service: hex text, byte joining and the DES / triple
 * DES the device's key store uses.
 */
public final class Hex {

    private Hex() {
    }

    public static String of(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] to(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int o = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, o, p.length);
            o += p.length;
        }
        return out;
    }

    /**
     * DES (8-byte key) or triple DES (16 or 24-byte key), ECB, no padding; data is cut or
     * zero-padded to whole 8-byte blocks.
     */
    public static byte[] des(byte[] key, byte[] data, boolean encrypt) {
        byte[] k = new byte[24];
        if (key.length == 8) {
            for (int i = 0; i < 3; i++) {
                System.arraycopy(key, 0, k, 8 * i, 8);
            }
        } else if (key.length == 16) {
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        } else {
            System.arraycopy(key, 0, k, 0, 24);
        }
        byte[] in = new byte[(data.length + 7) / 8 * 8];
        System.arraycopy(data, 0, in, 0, data.length);
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
