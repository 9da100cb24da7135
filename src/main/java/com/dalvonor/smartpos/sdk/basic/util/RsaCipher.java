/*
 * Performs RSA encryption, decryption and SHA1withRSA signature checks with one public key, read
 * from an X.509 certificate in the app assets named by SdkConfig.certFileName. The key is cached
 * in the static publicKey field. encrypt, verify and decrypt load it when it is null, and after a
 * failed load the field stays null, so the next call tries again. Ciphertext passes as text
 * through HexUtils2; signatures are Base64 text decoded by RsaUtils. Failures are mostly printed
 * and reported as null or false.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.config.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

    /**
     * Once non-null it is reused by every call, and the certificate is not read again.
     */
    public static PublicKey publicKey;

    /**
     * 加密
     */
    public static String encrypt(Context context, String data) {
        if (publicKey == null) {
            loadPublicKey(context);
        }
        return encryptWithKey(data, publicKey);
    }

    /**
     * RSA加密
     *
     * @param data      需要加密的数据
     * @param publicKey 公钥
     */
    private static String encryptWithKey(String data, PublicKey publicKey) {
        String encryptStr = null;
        try {
            // Empty data or a missing key gives null. PKCS#1 v1.5 padding limits input to the key
            // length in bytes minus 11, for example 245 bytes for a 2048-bit key; longer data
            // throws inside the try and also gives null. getBytes uses the platform default
            // charset.
            if (!TextUtils.isEmpty(data) && publicKey != null) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                byte[] encrypt = cipher.doFinal(data.getBytes());

                encryptStr = HexUtils2.encode(encrypt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    /**
     * 加载公钥
     */
    private static void loadPublicKey(Context context) {
        try {
            // A missing asset makes openCertStream return null, which leaves publicKey null.
            InputStream inPublic = openCertStream(context);
            if (inPublic != null) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cPublic = (X509Certificate) cf.generateCertificate(inPublic);

                publicKey = cPublic.getPublicKey();
                inPublic.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验签
     */
    public static boolean verify(Context context, String respValue, String signValue) {
        if (publicKey == null) {
            loadPublicKey(context);
        }
        // False when no key could be loaded, as well as for empty inputs or a mismatching
        // signature.
        return publicKey != null && verifySignature(respValue, signValue, publicKey);
    }

    /**
     * SHA1WithRSA签名验证
     *
     * @param data      需要签名的数据
     * @param signValue 签名
     * @param publicKey 公钥
     */
    @SuppressWarnings("nls")
    private static boolean verifySignature(String data, String signValue, PublicKey publicKey) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(signValue) && publicKey != null) {
                Signature signature = Signature.getInstance("SHA1WithRSA");
                signature.initVerify(publicKey);
                signature.update(data.getBytes());

                // The signature text is Base64-decoded, while the data is hashed as the raw
                // default-charset bytes of the given string.
                byte[] bytes = RsaUtils.base64Decode(signValue.getBytes());
                result = signature.verify(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static InputStream openCertStream(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(SdkConfig.certFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 解密
     */
    public static String decrypt(Context context, String respValue) {
        if (publicKey == null) {
            loadPublicKey(context);
        }
        return decryptWithKey(respValue, publicKey);
    }

    /**
     * RSA解密
     *
     * @param encryptStr 需要解密的数据
     * @param publicKey  公钥
     */
    private static String decryptWithKey(String encryptStr, PublicKey publicKey) {
        String value = null;
        try {
            // Uses the public key in DECRYPT_MODE through the provider registered as "BC", after
            // decoding the input with HexUtils2.decode. Only the five listed exception types are
            // caught and turned into null; other exceptions reach the caller.
            if (!TextUtils.isEmpty(encryptStr) && publicKey != null) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", Security.getProvider("BC"));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);

                byte[] encryptBytes = HexUtils2.decode(encryptStr);
                value = new String(cipher.doFinal(encryptBytes));
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return value;
    }

}
