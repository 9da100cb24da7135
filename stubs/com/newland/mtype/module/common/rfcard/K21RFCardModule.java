/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.rfcard;

import java.util.concurrent.TimeUnit;

/** The contactless (M1) card reader module. */
public interface K21RFCardModule {
    RFResult powerOn(RFCardType[] types, long timeout, TimeUnit unit, byte... params);

    void authenticateByExtendKey(RFKeyMode keyMode, byte[] serialNo, int block, byte[] key);

    byte[] readDataBlock(int block);

    void powerOff(int timeout);
}
