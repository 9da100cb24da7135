/*
 * Generates a 2048-bit RSA key pair and returns it as JSON hex text, with "publicKey" holding the
 * modulus and "privateKey" the private exponent, both uppercase. These match the inputs of
 * RsaPrivateKeyUtil.parsePrivateKey, which takes a hex modulus and exponent. They also match
 * RsaPublicKeyUtil.parsePublicKey, which takes the hex modulus and assumes exponent 65537. The
 * public exponent itself is not put in the JSON.
 */
package smit.sdk.util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RsaKeyGenerator {
    /**
     * The map holds the two keys under the fixed names "public" and "private", which
     * generateKeysJson reads back.
     */
    private HashMap<String, Object> generateKeyPairMap() throws NoSuchAlgorithmException {
        HashMap<String, Object> keyMap = new HashMap<String, Object>();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        keyMap.put("public", rsaPublicKey);
        keyMap.put("private", rsaPrivateKey);
        return keyMap;
    }

    public static String generateKeysJson() {
        RsaKeyGenerator keyGenerator = new RsaKeyGenerator();
        HashMap<String, Object> keyMap = null;
        try {
            keyMap = keyGenerator.generateKeyPairMap();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyMap.get("public"); // 公钥
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyMap.get("private"); // 私钥

        String publicModulus = rsaPublicKey.getModulus().toString(); // 十进制模
        String publicModulusHex = rsaPublicKey.getModulus().toString(16).toUpperCase(); // 16进制模
		// The console output is diagnostic; the returned JSON is built only from publicModulusHex
		// and privatePrivateExponentHex.
		System.out.println("public_modulus:" + publicModulus);
		System.out.println("public_modulus(hex):" + publicModulusHex);

        String publicPbulicExponent = rsaPublicKey.getPublicExponent().toString(); // 十进制公钥指数
        String publicPbulicExponentHex = rsaPublicKey.getModulus().toString(16).toUpperCase();
		System.out.println("public_exponent:" + publicPbulicExponent);
		System.out.println("public_exponent(hex):"
				+ rsaPublicKey.getPublicExponent().toString(16).
				toUpperCase());

        String privatePrivateExponentHex = rsaPrivateKey.getPrivateExponent().toString(16).toUpperCase(); // 16进制私钥指数

        JSONObject json = new JSONObject();
        try {
            // Both values share one modulus, so a caller needs the "publicKey" value in order to
            // use "privateKey".
            json.put("publicKey", publicModulusHex);
            json.put("privateKey", privatePrivateExponentHex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
