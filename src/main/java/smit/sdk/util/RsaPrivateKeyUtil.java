/*
 * Rebuilds an RSA private key from a hex modulus and private exponent, as emitted by
 * RsaKeyGenerator, and decrypts raw blocks with it, returning hex text. It is the counterpart of
 * RsaPublicKeyUtil.encryptNoPadding for blocks such as the task key wrapped by SessionKeyHelper.
 */
package smit.sdk.util;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import smit.app.lib.TypeConvert;

public class RsaPrivateKeyUtil {
    public static RSAPrivateKey parsePrivateKey(String Modulus, String Exponent) {
        RSAPrivateKey key = null;
        try {
            BigInteger modulus = new BigInteger(Modulus, 16);
            BigInteger exponent = new BigInteger(Exponent, 16);
            RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = (RSAPrivateKey) keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String decryptNoPadding(byte[] data, PrivateKey pk) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // NoPadding means no padding scheme is removed from the result; cipher exceptions
        // propagate to the caller.
        Cipher cp = Cipher.getInstance("RSA/ECB/NoPadding");
        cp.init(Cipher.DECRYPT_MODE, pk);
        byte[] deBytes = cp.doFinal(data);
        String decryptStr = TypeConvert.bytesToHexString(deBytes);
        return decryptStr;
    }

}
