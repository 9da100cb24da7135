/*
 * Creates an RSA key pair in memory and uses it to sign, verify, encrypt and decrypt strings, and
 * also encrypts data with the public key configured in SdkConfig. generateKeyPair stores both keys
 * as Base64 text in the shared static map keys. sign, verifySign, encryptByPrivateKey,
 * decryptByPrivateKey and the two chunk methods read that map, so they return empty or false until
 * generateKeyPair has run. The chunk methods split the generated public key's Base64 text and
 * encrypt each piece with the configured key. Failures are printed and become null, empty or false
 * results rather than exceptions.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dalvonor.smartpos.sdk.config.SdkConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    /**
     * 定义加密方式
     */
    private final static String KEY_ALGORITHM = "RSA";
    /**
     * 定义密钥key的默认长度
     */
    private final static int DEFAULT_KEY_SIZE = 2048;
    /**
     * 定义公钥
     */
    private final static String PUBLIC_KEY = "publicKey";
    /**
     * 定义私钥
     */
    private final static String PRIVATE_KEY = "privateKey";
    /**
     * 默认编码
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Shared by every caller. generateKeyPair clears and refills it and returns this same map
     * object, so callers holding it see later regenerations. Holds Base64 text under the
     * PUBLIC_KEY and PRIVATE_KEY names.
     */
    private static HashMap<String, String> keys = new HashMap<String, String>();

    /**
     * RSA签名
     *
     * @param content 待签名数据
     * @return 签名值
     */
    public static String sign(String content) {
        // Empty content or no generated private key yields "" without signing. A signing failure
        // inside signWithKey yields null instead, so callers can see two different empty results.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(privateKeyString())) {
            return signWithKey(content, privateKeyString());
        }
        return "";
    }

    /**
     * RSA签名
     *
     * @param content    待加签数据
     * @param privateKey 私钥
     * @return 签名值
     */
    private static String signWithKey(String content, String privateKey) {
        String s = null;
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // SHA-1 with RSA PKCS#1 v1.5; verifySign uses the same algorithm name, and the two
            // must match for any check to pass.
            java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            // getBytes() uses the platform default charset, UTF-8 on Android, so signer and
            // verifier must encode the content the same way.
            signature.update(content.getBytes());
            byte[] signed = signature.sign();
            //对签名进行base64 编码
            s = new String(base64Encode(signed));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * RSA加密数据
     *
     * @param content   待加密的数据
     * @param publicKey 公钥
     * @return 加密后的值
     */
    private static String encryptWithKey(String content, PublicKey publicKey) {
        String s = null;
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] enBytes = cipher.doFinal(content.getBytes());
            s = Base64.encodeToString(enBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * With PKCS#1 v1.5 padding, one doFinal on a 2048-bit key accepts at most 256 - 11 = 245
     * bytes. Longer input throws, and the callers turn that into null.
     */
    static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";


    /**
     * 生成钥匙对
     */
    public static Map<String, String> generateKeyPair() {
        SecureRandom random = new SecureRandom();
        // Cleared before generation so that a failed attempt leaves the map empty instead of
        // holding the previous pair.
        keys.clear();
        try {
            //实例化密钥生成器
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            //初始化密钥生成器
            kpg.initialize(DEFAULT_KEY_SIZE, random);
            //生成密钥对
            KeyPair keyPair = kpg.generateKeyPair();
            // The public key is stored as X.509 bytes and the private key as PKCS#8 bytes, the
            // forms parsePublicKey and parsePrivateKey expect. A 2048-bit public key with the
            // usual exponent encodes to 294 bytes. In Base64 that is 392 characters plus 6 line
            // breaks, 398 characters in all.
            String publicKeyValue = new String(base64Encode(keyPair.getPublic().getEncoded()), CHARSET);
            String privateKeyValue = new String(base64Encode(keyPair.getPrivate().getEncoded()), CHARSET);
            keys.put(PUBLIC_KEY, publicKeyValue);
            keys.put(PRIVATE_KEY, privateKeyValue);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keys;
    }

    /**
     * RSA验签名检查
     *
     * @param content 待签名数据
     * @param sign    签名值
     * @return true - > 验签成功
     */
    public static boolean verifySign(String content, String sign) {
        try {
            // Returns false when content or sign is empty, when no pair has been generated, or
            // when the stored public key cannot be parsed; any exception also ends in false.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(publicKeyString())) {
                final String str = publicKeyString();
                PublicKey pubKey = parsePublicKey(str);
                if (pubKey == null) {
                    return false;
                }
                java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
                signature.initVerify(pubKey);
                signature.update(content.getBytes());
                return signature.verify(base64Decode(sign.getBytes()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Base64 解码
     *
     * @param encoded base 64 编码字符串
     * @return 字节数组
     */
    static byte[] base64Decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    /**
     * Base64 编码
     *
     * @param str 待编码字节数组
     * @return base 64 编码后的字节数组
     */
    private static byte[] base64Encode(byte[] str) {
        return Base64.encode(str, Base64.DEFAULT);
    }

    /**
     * 将公钥按 240 个字符拆分，分段加密后用 ; 拼接
     *
     * @return 拼接后的加密公钥
     */
    public static String chunkPublicKey() {
        int i;
        String key = publicKeyString();
        int length = key.length();
        String chunk;
        // This is ceiling division. A 398-character key gives 398 / 240 = 1, plus 1 for the
        // remainder: two chunks of 240 and 158 characters. An empty key gives zero chunks and the
        // result "".
        int count = length / 240 + (length % 240 > 0 ? 1 : 0);
        StringBuilder b = new StringBuilder();
        for (i = 0; i < count; i++) {
            // Math.min clamps the last chunk to the key's end. A 240-character ASCII piece fits
            // under the 245-byte PKCS#1 limit of a 2048-bit key.
            chunk = key.substring(i * 240, Math.min((i + 1) * 240, key.length()));
            if (i != 0) {
                // Each encrypted chunk is multi-line Base64, so the ";" separator marks where one
                // chunk ends and the next begins.
                b.append(";");
            }
            b.append(encryptWithDefaultKey(chunk));
        }
        return b.toString();
    }

    /**
     * 获取私钥 加密
     *
     * @param value 待加密值
     * @return 加密后的值
     */
    public static String encryptByPrivateKey(String value) {
        // Empty input or no generated private key yields "", while a cipher failure yields null.
        if (!TextUtils.isEmpty(value)) {
            String privateKey = privateKeyString();
            if (!TextUtils.isEmpty(privateKey)) {
                return encryptWithPrivateKey(value, privateKey);
            }
        }
        return "";
    }

    /**
     * 用私钥解密
     *
     * @param str 待解密的值
     * @return 解密后的值
     */
    public static String decryptByPrivateKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            String privateKey = privateKeyString();
            if (!TextUtils.isEmpty(privateKey)) {
                return decryptWithKey(str, privateKey);
            }
        }
        return "";
    }

    /**
     * 私钥加密
     *
     * @param str        待加密字符串
     * @param privateKey 私钥
     * @return 加密后的值
     */
    private static String encryptWithPrivateKey(String str, String privateKey) {
        String s = null;
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // Encrypting with the private key produces a single RSA block, so input longer than
            // the padding limit throws and the method returns null.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            byte[] enBytes = cipher.doFinal(str.getBytes());
            s = Base64.encodeToString(enBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取一对密钥对的公钥
     *
     * @return 公钥
     */
    private static String publicKeyString() {
        // Both key getters return "" rather than null when the map lacks the entry, which the
        // callers' isEmpty checks rely on.
        if (keys != null && keys.keySet().contains(PUBLIC_KEY)) {
            return keys.get(PUBLIC_KEY);
        }
        return "";

    }

    /**
     * 获取一对密钥对的私钥
     *
     * @return 私钥
     */
    private static String privateKeyString() {
        if (keys.keySet().contains(PRIVATE_KEY)) {
            return keys.get(PRIVATE_KEY);
        }
        return "";
    }

    /**
     * 先通过公钥加密,用私钥解密
     *
     * @param str        待解密字符串
     * @param privateKey 私钥
     * @return 解密后的值
     */
    private static String decryptWithKey(String str, String privateKey) {
        String s = null;
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // Asks for the "BC" provider by name. The input must be Base64 text produced by
            // encrypting with the generated public key under the same padding.
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION, Security.getProvider("BC"));
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            final byte[] encoded = str.getBytes();
            final byte[] bytes = base64Decode(encoded);
            byte[] deBytes = cipher.doFinal(bytes);
            // Decodes the plaintext bytes with the platform default charset.
            s = new String(deBytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String chunkPublicKeyPair() {
        String key = publicKeyString();
        String chunk1;
        // Only two lengths are accepted. A key of 241 to 480 characters is split into two pieces;
        // one under 240 characters is encrypted whole. Exactly 240, over 480 or empty returns "".
        // The 398-character generated key splits into 240 and 158.
        if (!TextUtils.isEmpty(key) && (key.length() > 240 && key.length() <= 480)) {
            chunk1 = key.substring(0, 240);
            String chunk2 = key.substring(240, key.length());
            chunk1 = encryptWithDefaultKey(chunk1);
            chunk2 = encryptWithDefaultKey(chunk2);
            return chunk1 + ";" + chunk2;
        } else if (!TextUtils.isEmpty(key) && (key.length() < 240)) {
            return encryptWithDefaultKey(key);
        }
        return "";
    }

    /**
     * 加密
     *
     * @param content 待加密内容
     * @return bytes or content
     */
    public static byte[] encryptToBytes(String content) {
        // An empty string comes back as an empty byte array, unencrypted. Otherwise the result is
        // raw RSA output, not Base64, or null on failure.
        if (TextUtils.isEmpty(content)) {
            return content.getBytes();
        }
        return encryptBytesWithPublicKey(content, SdkConfig.publicKey);
    }

    /**
     * 解析私钥
     *
     * @param key 私钥串
     * @return 返回私钥
     */
    private static PrivateKey parsePrivateKey(String key) {
        PKCS8EncodedKeySpec priPKCS8 = null;
        PrivateKey priKey = null;
        try {
            // Expects Base64 of PKCS#8 DER bytes; a malformed key returns null, and the caller's
            // cipher init then fails inside the caller's own try block.
            priPKCS8 = new PKCS8EncodedKeySpec(base64Decode(key.getBytes()));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            priKey = keyFactory.generatePrivate(priPKCS8);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return priKey;
    }

    /**
     * RSA加密
     *
     * @param content   待加密的字符串
     * @param publicKey 公钥
     * @return 加密后的值
     */
    private static byte[] encryptBytesWithPublicKey(String content, String publicKey) {
        byte[] bytes = null;
        try {
            PublicKey pubKey = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            bytes = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 解析公钥
     *
     * @param key 输入key
     * @return 生出公钥
     */
    private static PublicKey parsePublicKey(String key) {
        X509EncodedKeySpec keySpec = null;
        PublicKey pubKey = null;
        // Returns null for an empty key or one that is not Base64 of an X.509 public key, a case
        // verifySign checks explicitly.
        if (!TextUtils.isEmpty(key)) {
            try {
                keySpec = new X509EncodedKeySpec(base64Decode(key
                        .getBytes()));
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                pubKey = keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }
        return pubKey;
    }

    /**
     * 默认的加密
     *
     * @param value 待加密的字符
     * @return 加密后的
     */
    private static String encryptWithDefaultKey(String value) {
        // Empty or null input is returned as is, without encryption.
        if (!TextUtils.isEmpty(value)) {
            // SdkConfig.publicKey must be Base64 X.509 text; if it does not parse, cipher init
            // fails and the result is null.
            return encryptWithPublicKeyString(value, SdkConfig.publicKey);
        }
        return value;
    }

    /**
     * 通过公钥字符串传进来
     *
     * @param str       待加密字符串
     * @param publicKey 公钥
     * @return 加密后的值
     */
    private static String encryptWithPublicKeyString(String str, String publicKey) {
        String s = null;
        try {
            PublicKey pubKey = parsePublicKey(publicKey);
            //设置cipher工作模式
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] bytes = cipher.doFinal(str.getBytes());
            s = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
