// Stand-in for the terminal's secure processor (SP/PED) driver, a native library on the device:
// keeps keys in typed slots (1 TLK, 2 TMK, 3 TPK, 4 TAK, 5 TDK), decrypts work keys under their
// master key, checks key check values, and runs DES/3DES/SM4 and MACs with the slot keys. Keys
// live in this process's memory only.
package com.tormerix.utils;

import com.pos.sdk.utils.PosByteArray;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SpFunctions {
    public static final int TLK = 1, TMK = 2, TPK = 3, TAK = 4, TDK = 5;
    /** Result codes of the SP. */
    public static final int OK = 0, ERR_NO_KEY = -1, ERR_KCV = -2, ERR_PARAM = -3;
    private static final int ALG_SM4 = 32;

    private static final Map<String, byte[]> KEYS = new HashMap<String, byte[]>();
    private static final Map<String, Integer> ALGS = new HashMap<String, Integer>();
    private static int intervalTime;

    private static String slot(int type, int index) {
        return type + ":" + index;
    }

    /** The key in a slot (null when empty); the keypad reads its PIN key from here. */
    public static synchronized byte[] key(int type, int index) {
        return KEYS.get(slot(type, index));
    }

    static synchronized boolean isSm4(int type, int index) {
        Integer alg = ALGS.get(slot(type, index));
        return alg != null && alg == ALG_SM4;
    }

    private static synchronized void put(int type, int index, byte[] key, int alg) {
        KEYS.put(slot(type, index), key.clone());
        ALGS.put(slot(type, index), alg);
    }

    // ---------------------------------------------------------------- key writes
    public int PedWriteTMK(byte[] key, int index, int len) {
        return PedWriteTMK(key, index, len, null);
    }

    public int PedWriteTMK(byte[] key, int index, int len, byte[] kcv) {
        return store(0, 0, TMK, index, 0, copy(key, len), kcv, false);
    }

    public int PedWriteTMKSM4(byte[] key, int index, int len) {
        return PedWriteTMKSM4(key, index, len, null);
    }

    public int PedWriteTMKSM4(byte[] key, int index, int len, byte[] kcv) {
        return store(0, 0, TMK, index, ALG_SM4, copy(key, len), kcv, false);
    }

    /** A TMK sent encrypted under the transport key (TLK 1, else the area TLK kept as TMK 61). */
    public int PedWriteTMKByTlk(byte[] key, int index, int len, byte[] kcv) {
        if (key(TLK, 1) != null) {
            return store(TLK, 1, TMK, index, 0, copy(key, len), kcv, false);
        }
        return store(TMK, 61, TMK, index, 0, copy(key, len), kcv, false);
    }

    /** MAC key under TMK tmkIndex: TAK 2 for MACs and TDK 11 for data. */
    public int PedWriteTAK(int tmkIndex, byte[] key, int len, byte[] kcv) {
        int r = store(TMK, tmkIndex, TAK, 2, 0, copy(key, len), kcv, false);
        return r != OK ? r : store(TMK, tmkIndex, TDK, 11, 0, copy(key, len), null, false);
    }

    /** PIN key under TMK tmkIndex: TPK 1 for PIN blocks and TDK 10 for data. */
    public int PedWriteTPK(int tmkIndex, byte[] key, int len, byte[] kcv) {
        int r = store(TMK, tmkIndex, TPK, 1, 0, copy(key, len), kcv, false);
        return r != OK ? r : store(TMK, tmkIndex, TDK, 10, 0, copy(key, len), null, false);
    }

    /** Track/data key under TMK tmkIndex: TDK 6. */
    public int PedWriteTRK(int tmkIndex, byte[] key, int len, byte[] kcv) {
        return store(TMK, tmkIndex, TDK, 6, 0, copy(key, len), kcv, false);
    }

    /** Work keys of master key mkid at slot keyIndex; a copy for data goes to TDK keyIndex + 1. */
    public int PedWriteTAK(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TAK, keyIndex, copy(key, len), kcv, 0);
    }

    public int PedWriteTPK(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TPK, keyIndex, copy(key, len), kcv, 0);
    }

    public int PedWriteTRK(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TDK, keyIndex, copy(key, len), kcv, 0);
    }

    public int PedWriteTAKSM4(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TAK, keyIndex, copy(key, len), kcv, ALG_SM4);
    }

    public int PedWriteTPKSM4(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TPK, keyIndex, copy(key, len), kcv, ALG_SM4);
    }

    public int PedWriteTRKSM4(int mkid, int keyIndex, byte[] key, int len, byte[] kcv) {
        return workKey(mkid, TDK, keyIndex, copy(key, len), kcv, ALG_SM4);
    }

    private int workKey(int mkid, int type, int keyIndex, byte[] key, byte[] kcv, int alg) {
        int r = store(TMK, mkid, type, keyIndex, alg, key, kcv, false);
        return r != OK ? r : store(TMK, mkid, TDK, keyIndex + 1, alg, key, null, false);
    }

    /** A plain data key at TDK index. */
    public int PedWriteTDK(int index, byte[] key, int len) {
        return store(0, 0, TDK, index, 0, copy(key, len), null, false);
    }

    /** A plain SM4 data key at TDK index. */
    public int PedWriteSM4(int index, byte[] key, int len) {
        return store(0, 0, TDK, index, ALG_SM4, copy(key, len), null, false);
    }

    /** The protect key (TDK 9), plain. */
    public int PedWriteProtectKeyWithoutKcv(byte[] key, int len) {
        return store(0, 0, TDK, 9, 0, copy(key, len), null, false);
    }

    /** A temporary key (TDK 12), plain; used to check a KCV before a key is loaded. */
    public int PedWriteTmpKeyWithoutKcv(byte[] key, int len) {
        return store(0, 0, TDK, 12, 0, copy(key, len), null, false);
    }

    /** A plain MAC key; returns the key length written (0 on failure). */
    public int PedWriteTAKNotDecrpt(byte[] key, int len) {
        byte[] k = copy(key, len);
        if (store(0, 0, TAK, 2, 0, k, null, false) != OK) {
            return 0;
        }
        store(0, 0, TDK, 11, 0, k, null, false);
        return len;
    }

    /** Work key of keyType at keyId, encrypted under TMK tmkId; mode 1 checks kcv. */
    public int PedWriteKey(int keyType, int keyId, int tmkId, byte[] key, int mode, byte[] kcv) {
        return store(TMK, tmkId, keyType, keyId, 0, key, mode == 1 ? kcv : null, false);
    }

    /**
     * Writes dstType/dstIdx from bufIn, decrypted under srcType/srcIdx (srcType 0: plain). alg 32
     * is SM4. With iMode 1 the key check value in checkBuf (length byte, then the value) must
     * match; iMode 0 writes without a check.
     */
    public int PedWriteKey(int srcType, int srcIdx, int dstType, int dstIdx, int alg, int dstLen,
                           byte[] bufIn, int iMode, byte[] checkBuf) {
        if (bufIn == null || dstLen <= 0 || dstLen > bufIn.length) {
            return ERR_PARAM;
        }
        byte[] kcv = iMode == 1 ? checkBuf : null;
        return store(srcType, srcIdx, dstType, dstIdx, alg, copy(bufIn, dstLen), kcv, iMode == 1);
    }

    public int PedErase() {
        synchronized (SpFunctions.class) {
            KEYS.clear();
            ALGS.clear();
        }
        return OK;
    }

    public void PedSetIntervaltime(int time) {
        intervalTime = time;
    }

    private int store(int srcType, int srcIdx, int dstType, int dstIdx, int alg, byte[] key,
                      byte[] kcv, boolean kcvRequired) {
        if (key == null || key.length == 0) {
            return ERR_PARAM;
        }
        byte[] plain = key;
        if (srcType != 0) {
            byte[] kek = key(srcType, srcIdx);
            if (kek == null) {
                return ERR_NO_KEY;
            }
            plain = crypt(kek, isSm4(srcType, srcIdx), key, false);
        }
        boolean sm4 = alg == ALG_SM4;
        if (kcv != null && kcv.length > 1 && kcv[0] > 0) {
            byte[] check = crypt(plain, sm4, new byte[sm4 ? 16 : 8], true);
            int n = Math.min(kcv[0], kcv.length - 1);
            for (int i = 0; i < n; i++) {
                if (check[i] != kcv[i + 1]) {
                    return ERR_KCV;
                }
            }
        } else if (kcvRequired) {
            return ERR_KCV;
        }
        put(dstType, dstIdx, plain, alg);
        return OK;
    }

    // ---------------------------------------------------------------- crypto with slot keys
    /** Encrypts (mode 1) or decrypts (mode 0) len bytes with TDK keyIndex; 0 on success. */
    public int PedDes(int keyIndex, int len, byte[] in, byte[] out, int mode) {
        byte[] k = key(TDK, keyIndex);
        if (k == null) {
            return ERR_NO_KEY;
        }
        boolean sm4 = isSm4(TDK, keyIndex);
        int block = sm4 ? 16 : 8;
        byte[] data = new byte[((len + block - 1) / block) * block];
        System.arraycopy(in, 0, data, 0, len);
        byte[] r = crypt(k, sm4, data, mode == 1);
        System.arraycopy(r, 0, out, 0, Math.min(out.length, r.length));
        return OK;
    }

    /**
     * MAC of len bytes with TAK keyIndex into out (8 bytes). mode 0: X9.9 (CBC with the whole
     * key), 1: X9.19 (CBC with the left half, whole key on the last block), 2: the UnionPay ECB
     * MAC.
     */
    public int PedGetMac(int keyIndex, int len, byte[] in, byte[] out, int mode) {
        byte[] k = key(TAK, keyIndex);
        if (k == null) {
            return ERR_NO_KEY;
        }
        byte[] data = new byte[((len + 7) / 8) * 8];
        System.arraycopy(in, 0, data, 0, len);
        byte[] mac;
        if (mode == 2) {
            byte[] x = new byte[8];
            for (int off = 0; off < data.length; off += 8) {
                for (int i = 0; i < 8; i++) {
                    x[i] ^= data[off + i];
                }
            }
            byte[] hex = hex(x).getBytes();
            byte[] left = crypt(k, false, java.util.Arrays.copyOfRange(hex, 0, 8), true);
            for (int i = 0; i < 8; i++) {
                left[i] ^= hex[8 + i];
            }
            byte[] enc = crypt(k, false, left, true);
            mac = java.util.Arrays.copyOfRange(hex(enc).getBytes(), 0, 8);
        } else {
            byte[] single = mode == 1 ? java.util.Arrays.copyOfRange(k, 0, 8) : k;
            byte[] x = new byte[8];
            for (int off = 0; off < data.length; off += 8) {
                for (int i = 0; i < 8; i++) {
                    x[i] ^= data[off + i];
                }
                boolean last = off + 8 >= data.length;
                x = crypt(last ? k : single, false, x, true);
            }
            mac = x;
        }
        System.arraycopy(mac, 0, out, 0, 8);
        return OK;
    }

    public PosByteArray getRandom(int len) {
        byte[] b = new byte[len];
        new SecureRandom().nextBytes(b);
        PosByteArray r = new PosByteArray();
        r.set(b);
        return r;
    }

    // ---------------------------------------------------------------- helpers
    private static byte[] copy(byte[] key, int len) {
        if (key == null) {
            return null;
        }
        byte[] k = new byte[Math.min(len, key.length)];
        System.arraycopy(key, 0, k, 0, k.length);
        return k;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** DES/3DES (8, 16 or 24-byte key) or SM4 in ECB over whole blocks. */
    static byte[] crypt(byte[] key, boolean sm4, byte[] data, boolean encrypt) {
        if (sm4) {
            return encrypt ? SMS4.encodeSMS4(data, key) : SMS4.decodeSMS4(data, key);
        }
        try {
            Cipher c;
            if (key.length == 8) {
                c = Cipher.getInstance("DES/ECB/NoPadding");
                c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            } else {
                byte[] k24 = new byte[24];
                System.arraycopy(key, 0, k24, 0, Math.min(key.length, 24));
                if (key.length == 16) {
                    System.arraycopy(key, 0, k24, 16, 8);
                }
                c = Cipher.getInstance("DESede/ECB/NoPadding");
                c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            }
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
