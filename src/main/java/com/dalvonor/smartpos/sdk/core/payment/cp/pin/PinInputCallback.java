/*
 * Receives PIN results: a hex block, an empty string, null when pin-free, or a device error.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.pin;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

public interface PinInputCallback extends CpResultCallback {

    void onPinInput(String pinBlock);

    void onError3(SPOSException e);
}
