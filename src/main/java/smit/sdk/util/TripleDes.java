/*
 * Static helpers for DES-based encryption, decryption and MAC values built on the JCE cipher
 * "DESede/ECB/Nopadding", with no shared state between calls. encrypt and decrypt stretch an 8, 16
 * or 24-byte key to 24 bytes and process whole 8-byte blocks. computeMac and hexMac both call
 * encrypt, and hexMac also calls decrypt. Bad input or a cipher failure yields null instead of an
 * exception.
 */
package smit.sdk.util;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import smit.app.lib.TypeConvert;

public class TripleDes {

    /**
     * 3DES加密
     */
    public static byte[] encrypt(byte[] keybyte, byte[] src) {
        byte[] btMac = null;
        byte[] Value = null;
        byte[] byte3DES = null;
        int iKeyLen = keybyte.length;
        int iSrcLen = src.length;
        // NoPadding needs whole blocks, so data must be a non-empty multiple of 8 bytes. Otherwise
        // a message is printed and null is returned.
        if ((8 == iKeyLen || 16 == iKeyLen || 24 == iKeyLen)
                && (0 != iSrcLen && 0 == (iSrcLen % 8))) {
            byte3DES = new byte[24];
            // An 8-byte key K becomes K|K|K, and DESede with three equal keys acts as single DES.
            // A 16-byte key K1|K2 becomes K1|K2|K1.
            if (8 == iKeyLen) //DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 8);
                System.arraycopy(keybyte, 0, byte3DES, 8, 8);
                System.arraycopy(keybyte, 0, byte3DES, 16, 8);
            } else if (16 == iKeyLen) //2DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 16);
                System.arraycopy(keybyte, 0, byte3DES, 16, 8);
            } else // 3DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 24);
            }
            try {
                SecretKeySpec deskey = new SecretKeySpec(byte3DES, "DESede");
                // In ECB mode each 8-byte block is handled on its own, so the output length equals
                // the input length.
                Cipher cipher = Cipher.getInstance("DESede/ECB/Nopadding");
                cipher.init(Cipher.ENCRYPT_MODE, deskey);
                Value = cipher.doFinal(src);
                btMac = Value;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("invalid keybyte or data");
        }
        return btMac;
    }

    /**
     * 3DES解密
     */
    public static byte[] decrypt(byte[] keybyte, byte[] src) {
        byte[] btMac = null;
        byte[] Value = null;
        byte[] byte3DES = null;
        int iKeyLen = keybyte.length;
        int iSrcLen = src.length;
        // This uses the same checks and key expansion as encrypt, so decrypt(k, encrypt(k, x))
        // gives back x for any valid k and x.
        if ((8 == iKeyLen || 16 == iKeyLen || 24 == iKeyLen)
                && (0 != iSrcLen && 0 == (iSrcLen % 8))) {
            byte3DES = new byte[24];
            if (8 == iKeyLen) //DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 8);
                System.arraycopy(keybyte, 0, byte3DES, 8, 8);
                System.arraycopy(keybyte, 0, byte3DES, 16, 8);
            } else if (16 == iKeyLen) //2DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 16);
                System.arraycopy(keybyte, 0, byte3DES, 16, 8);
            } else // 3DES
            {
                System.arraycopy(keybyte, 0, byte3DES, 0, 24);
            }
            try {

                SecretKeySpec deskey = new SecretKeySpec(byte3DES, "DESede");
                Cipher cipher = Cipher.getInstance("DESede/ECB/Nopadding");
                cipher.init(Cipher.DECRYPT_MODE, deskey);
                Value = cipher.doFinal(src);
                btMac = Value;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("invalid keybyte or data");
        }
        return btMac;
    }

    /**
     * 计算MAC
     */
    public static byte[] computeMac(byte[] keybyte, byte[] src) {
        byte[] btMac = null;
        byte[] byteSrc = null;
        byte[] left = null;
        byte[] right = null;
        int iKeyLen = keybyte.length;
        int iSrcLen = src.length;
        // Unlike encrypt, the data here may have any non-zero length.
        if ((8 == iKeyLen || 16 == iKeyLen || 24 == iKeyLen) && (0 != iSrcLen)) {
            byteSrc = new byte[8];
            Arrays.fill(byteSrc, (byte) 0x00);
            // Short data is padded with 0x80 and then zeros, so ab cd ef becomes ab cd ef 80 00 00
            // 00 00. Because iSrcLen is at most 7, the 0x80 index stays in bounds.
            if (iSrcLen < 8) {
                System.arraycopy(src, 0, byteSrc, 0, iSrcLen);
                byteSrc[iSrcLen] = (byte) 0x80;
            } else {
                // Only the last 8 bytes are used, so earlier bytes never affect the result.
                System.arraycopy(src, iSrcLen - 8, byteSrc, 0, 8);
            }
            left = TripleDes.encrypt(keybyte, byteSrc);
            // The second block is the bitwise complement of the first, so 0x80 becomes 0x7f.
            for (int i = 0; i < 8; i++) {
                byteSrc[i] = (byte) (byteSrc[i] ^ 0xff);
            }
            right = TripleDes.encrypt(keybyte, byteSrc);

            // Both halves come from single 8-byte blocks, so the result is 16 bytes:
            // encrypt(block) followed by encrypt(~block).
            btMac = new byte[16];
            System.arraycopy(left, 0, btMac, 0, left.length);
            System.arraycopy(right, 0, btMac, left.length, right.length);
        } else {
            System.out.println("invalid keybyte or data");
        }
        return btMac;
    }

    //十六进制数据的mac计算
    public static String hexMac(String des, String mac) {
        // mac holds a two-part key as 32 hex characters. keyup is the first 8 bytes (K1) and
        // keydown is the next 8 bytes (K2).
        String keyup = mac.substring(0, 16);
        String keydown = mac.substring(16, 32);
        int num = des.length() / 2;
        byte[] data = TypeConvert.hexStringToBytes(des);
        int DataBlockNum = num / 8;
        int right = num % 8;
        byte[] rbuf;
        // At least one pad byte (0x80) is always added. 10 bytes get 6 pad bytes for 16 in total,
        // and 16 bytes get a full extra block for 24. Either way temp holds DataBlockNum+1 blocks.
        if (right != 0) {
            rbuf = new byte[(8 - right)];
            rbuf[0] = (byte) 0x80;
            for (int i = 1; i < (8 - right); i++) {
                rbuf[i] = 0;
            }
        } else {
            rbuf = new byte[8];
            rbuf[0] = (byte) 0x80;
            for (int i = 1; i < 8; i++) {
                rbuf[i] = 0;
            }
        }
        byte[] temp = new byte[rbuf.length + data.length];
        System.arraycopy(data, 0, temp, 0, data.length);
        System.arraycopy(rbuf, 0, temp, data.length, rbuf.length);

        byte[] init = new byte[8];
        init[0] = 0;
        init[1] = 0;
        init[2] = 0;
        init[3] = 0;
        init[4] = 0;
        init[5] = 0;
        init[6] = 0;
        init[7] = 0;
        // XOR with the all-zero starting block leaves block 0 unchanged.
        byte[] xor = xorBlock(init, Arrays.copyOfRange(temp, 0, 8), 8);
        // This is CBC chaining: the running value is encrypted under K1 and XORed with block i, up
        // to the last padded block.
        for (int i = 1; i < (DataBlockNum + 1); i++) {
            byte[] Crypt = encrypt(TypeConvert.hexStringToBytes(keyup), xor);
            byte[] Block = Arrays.copyOfRange(temp, i * 8, 8 * i + 8);
            byte[] XOR = xorBlock(Crypt, Block, 8);
            xor = XOR;
        }
        // Encrypting under K1, decrypting under K2 and encrypting under K1 again gives 8 bytes,
        // which are returned as hex.
        byte[] Des = encrypt(TypeConvert.hexStringToBytes(keyup), xor);
        byte[] decrypt = decrypt(TypeConvert.hexStringToBytes(keydown), Des);
        byte[] lastcrypt = encrypt(TypeConvert.hexStringToBytes(keyup), decrypt);
        String macstr = TypeConvert.bytesToHexString(lastcrypt);

        return macstr;
    }

    /**
     * Both arrays must hold at least len bytes.
     */
    private static byte[] xorBlock(byte[] a, byte[] b, int len) {
        byte[] buf = new byte[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (byte) ((a[i]) ^ (b[i]));
        }
        return buf;
    }


}
