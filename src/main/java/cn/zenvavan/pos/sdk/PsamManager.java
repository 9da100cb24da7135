/*
 * Declares APDU exchange with a PSAM card through SamResult, plus slot choice, reset, ATR reading
 * and setBaund.
 */
package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.sam.SamResult;

/**
 * PSAM card slot.
 */
public interface PsamManager {

    SamResult doCommand(byte[] apdu);

    void setBaund(String baund);

    void setSelectSlot(byte slot);

    void reset();

    int getAtr(byte[] buff);

    void destory();
}
