/*
 * Wraps RSA key pair generation as a JSON string, returning an empty string when generation
 * throws.
 */
package smit.sdk.demand;

import smit.sdk.util.RsaKeyGenerator;

public class JLPAY {
    public JLPAY(){

    }

    public String getKeyPair(){
        String result = "";
        try {
            result = RsaKeyGenerator.generateKeysJson();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
