/*
 * Receives print progress, per-page messages and device errors from PrintDeviceController.
 */
package com.dalvonor.smartpos.sdk.core.print;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * 打印服务请求回调
 */
public interface PrintCallback {

    void onStart();

    void onComplete(int pageNum);

    void onMessage(int pageNum, boolean isFile);

    void onError(SPOSException e);
}
