/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.module.common.externalPin;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.MSDAlgorithm;

import java.util.concurrent.TimeUnit;

/** External PIN pad module: keys, PIN entry, MAC and data encryption. */
public interface ExternalPinInput {
    String getExModuleType();

    ModuleType getStandardModuleType();

    boolean isStandardModule();

    void setPinpadType(ExternalPinpadType pinpadType);

    void setPinpadType(ExternalPinpadType pinpadType, int deviceType);

    void pinPadPortInit(BaudrateType baudrate, DataBitType databit, OddEvenCheckType paritytype, StopBitType stopbit);

    byte[] loadMainKey(int masterKeyIndex, byte[] masterKey);

    byte[] loadWorkingKey(WorkingKeyType wkType, int masterKeyIndex, int wkIndex, byte[] wkData);

    byte[] calcMac(MacAlgorithm algorithm, WorkingKey workingKey, byte[] macData, int masterKeyIndex);

    byte[] calculateTrackData(WorkingKey workingKey, byte[] encryptTrackData, int masterKeyIndex, MSDAlgorithm anglec);

    byte[] encrypt(EncryptAlgorithm encryptAlgorithm, WorkingKey workingKey, byte[] data, byte[] vertor, int keyIndex);

    byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] vertor, int keyIndex);

    byte[] decrypt(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] vertor, int keyIndex);

    ExtTransResult extKeyboardUnvTransmission(int transType, int messageLen, TimeUnit timeUnit, byte[] data);

    PinInputEvent startExternalPinInput(WorkingKey workkey, KeyManageType keymanagetype, AccountInputType accountinputtype,
                                        String cardno, int pinlen, byte[] tips, boolean mode, long timeout,
                                        TimeUnit timeunit, int desKeyIndex);

    void startExternalPinInput(WorkingKey workkey, KeyManageType keymanagetype, AccountInputType accountinputtype,
                               String cardno, int pinlen, byte[] tips, boolean mode, long timeout, TimeUnit timeunit,
                               int desKeyIndex, DeviceEventListener<PinInputEvent> listener);

    void startExternalPlainPinInput(int min_len, int max_len, int timeout, DeviceEventListener<PinInputEvent> listener);

    void cancelPinInput();
}
