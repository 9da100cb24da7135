/*
 * Declares calls to the device's business services. request answers synchronously with a
 * RequestResult. Responses and subscription outcomes arrive on the OnResponseListener set with
 * setOnResponseListener.
 */
package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.bizInvoke.RequestInvoke;
import cn.zenvavan.service.bizInvoke.RequestResult;

/**
 * Calls business services of the device (the cashier) and receives their answers.
 */
public interface BizServiceInvoker {

    interface OnResponseListener {
        void onResponse(String sdCode, String token, byte[] data);

        void onFinishSubscribeService(boolean result, String err);
    }

    RequestResult request(RequestInvoke req);

    void setOnResponseListener(OnResponseListener listener);

    boolean isSubscribeService(String sdCode, String bpId);

    /**
     * Returns nothing, so whether the subscription worked is reported only through
     * onFinishSubscribeService.
     */
    void subscribeService(String sdCode, String bpId);

    void destory();
}
