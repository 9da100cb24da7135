/*
 * Callbacks through which the consume controller reports progress to its owner: the auth code from
 * the consume reply, the end of the request, print stages, errors and dismissal.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.consume;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.payment.cp.print.PrintStageListener;

public interface ConsumeCallback extends PrintStageListener {
    /**
     * 取得授权码回调
     */
    void onAuthCodeReceived(String authCode);

    /**
     * 完成结果
     */
    void onRequestDone();

    /**
     * 错误回调
     */
    void onError(SPOSException e);

    /**
     * 请求打印
     */
    void onPrintRequested();

    /**
     * 完成打印
     */
    void onPrintFinished();

    /**
     * 取消回调
     */
    void onDismiss();
}
