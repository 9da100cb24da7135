/*
 * Result sink for BaseCpManager: onResponse receives each server response, and onComplete marks a
 * finished transaction.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.trade.base;

import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

public interface CpManagerCallback extends CpResultCallback {
    void onResponse(BLResponse response);

    void onComplete();
}
