/*
 * Triple-DES encryption and decryption in ECB mode without padding, for 8-, 16- or 24-byte keys
 * widened to a 24-byte DESede key. Both methods check key and data lengths and build the expanded
 * key the same way. They return null on any rejected input or cipher exception, so callers have to
 * test the result for null.
 */
package smit.sdk.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * @discription 加解密工具类
 */
public class DESUtils {

    /**
     * Encrypts src one 8-byte block at a time; src must be a nonzero multiple of 8 bytes because
     * no padding is added. A null key or null data throws NullPointerException when its length is
     * read.
     */
    public static byte[] tdes_encrypt(byte[] keybyte, byte[] src) {
        int keybyte_len = keybyte.length;
        int src_len = src.length;

        byte[] encrypt_result = null;
        if (8 == keybyte_len || 16 == keybyte_len || 24 == keybyte_len) {
            // Example: 12 bytes gives 12 % 8 = 4 and returns null, while 16 bytes passes as two
            // 8-byte blocks.
            if (src_len == 0 || src_len % 8 != 0) {
                System.out.println("invalid keybyte or data");
                return null;
            } else {
                byte[] sixtuple_keybyte = new byte[24];
                // An 8-byte key K is repeated as K|K|K, which makes triple DES give the same
                // result as single DES with K.
                if (8 == keybyte_len) {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 8);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 8, 8);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 16, 8);
                } else if (16 == keybyte_len) {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 16);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 16, 8);
                } else {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 24);
                }

                SecretKey secretKey;
                try {
                    secretKey = new SecretKeySpec(sixtuple_keybyte, "DESede");
                    Cipher cipher = Cipher.getInstance("DESede/ECB/Nopadding");
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                    // Exceptions are printed and swallowed, which leaves encrypt_result null.
                    encrypt_result = cipher.doFinal(src);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return encrypt_result;
            }
        } else {
            System.out.println("invalid keybyte or data");
            return null;
        }
    }

    /**
     * Mirrors tdes_encrypt with the same length checks and key expansion, so a key and ciphertext
     * produced there decrypt back to the original blocks.
     */
    public static byte[] tdes_decrypt(byte[] keybyte, byte[] src) {
        int keybyte_len = keybyte.length;
        int src_len = src.length;

        byte[] decrypt_result = null;
        if (8 == keybyte_len || 16 == keybyte_len || 24 == keybyte_len) {
            if (src_len == 0 || src_len % 8 != 0) {
                System.out.println("invalid keybyte or data");
                return null;
            } else {
                byte[] sixtuple_keybyte = new byte[24];
                if (8 == keybyte_len) {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 8);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 8, 8);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 16, 8);
                } else if (16 == keybyte_len) {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 16);
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 16, 8);
                } else {
                    System.arraycopy(keybyte, 0, sixtuple_keybyte, 0, 24);
                }

                SecretKey secretKey;
                try {
                    secretKey = new SecretKeySpec(sixtuple_keybyte, "DESede");
                    Cipher cipher = Cipher.getInstance("DESede/ECB/Nopadding");
                    // Only the cipher mode differs from tdes_encrypt; any change to the key
                    // expansion must be made in both methods, or their results stop matching.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey);
                    decrypt_result = cipher.doFinal(src);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return decrypt_result;
            }
        } else {
            System.out.println("invalid keybyte or data");
            return null;
        }
    }

}
