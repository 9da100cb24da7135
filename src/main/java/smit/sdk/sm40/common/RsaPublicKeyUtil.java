/*
 * Builds an RSA public key from a hex modulus and encrypts raw blocks with it, returning hex text;
 * SessionKeyHelper uses both methods to wrap its task key.
 */
package smit.sdk.sm40.common;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import smit.app.lib.TypeConvert;

public class RsaPublicKeyUtil {
    public static RSAPublicKey parsePublicKey(String Modulus) {
        RSAPublicKey key = null;
        try {
            BigInteger modulus = new BigInteger(Modulus, 16);
            // The exponent is fixed at 65537, so only the modulus is taken from the caller.
            BigInteger exponent = new BigInteger("65537");
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String encryptNoPadding(byte[] data, PublicKey pk) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // With NoPadding the data is encrypted as one raw block, so it must fit within the
        // modulus; exceptions propagate to the caller.
        Cipher cp = Cipher.getInstance("RSA/ECB/NoPadding");
        cp.init(Cipher.ENCRYPT_MODE, pk);
        byte[] enBytes = cp.doFinal(data);
        String encryptStr = TypeConvert.bytesToHexString(enBytes);
        return encryptStr;
    }

}
