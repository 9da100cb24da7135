package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.pinpad.EnumDataEncryMode;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumWorkKeyType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;

/**
 * PIN pad: keys, PIN entry, MAC and data encryption.
 */
public interface IPinPadDev extends BaseInterface {

    void config(PinPadConfig config);

    boolean loadTMK(String key, String kcv);

    boolean loadTMK(int index, String key, String kcv);

    boolean loadTMK2(String key, String kcv);

    boolean loadTMK2(int tmkIndex, String key, String kcv);

    boolean loadTMK2(int tekIndex, int tmkIndex, String key, String kcv);

    boolean loadAUK(int index, String key, String kcv);

    boolean loadTEK(String key, String kcv);

    boolean loadTEK(int index, String key, String kcv);

    boolean loadKEK(String key);

    boolean loadWorkKey(EnumWorkKeyType type, String key, String kcv);

    String getMac(EnumMacType type, String macBlock, byte[] vector);

    byte[] getRandom();

    byte[] encryData(EnumDataEncryMode mode, byte[] vector, String srcData);

    byte[] encryData(int key_index, EnumDataEncryMode mode, byte[] vector, String srcData);

    void getPin(PinParams params, PinListener listener);

    void cancelGetPin();

    void confirmPin();

    boolean display(String first, String second);

    boolean open(int speed);

    boolean close();
}
