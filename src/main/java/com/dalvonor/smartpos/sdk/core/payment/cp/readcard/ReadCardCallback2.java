/*
 * Receives the reading state, set true before a card read and false on each outcome, then the card
 * that was read.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.readcard;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

/**
 * Callback for the card reading flow.
 */
public interface ReadCardCallback2 extends CpResultCallback {

    void setReading(boolean isReading);

    void notifyCardRead(CardInfo cardInfo, boolean isPwdFree);
}
