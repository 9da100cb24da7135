package cn.zenvavan.pos.sdk;

/**
 * RSA keys kept by the device.
 */
public interface RSAManager {

    byte[] generateKeyRSA(int size);

    byte[] getPublicKey();

    byte[] decrypt(byte[] indata);

    byte[] sign(byte[] indata);

    boolean saveSecretKeys(byte[] privatekey, byte[] publickey);
}
