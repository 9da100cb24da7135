/*
 * Declares listing and invoking business service providers. getAllServiceProvider returns nothing,
 * so the provider list and any error come back only through the EventCallback set with
 * setEventCallback.
 */
package cn.zenvavan.pos.sdk;

import java.util.List;
import java.util.Map;

/**
 * Business service providers of the device ("service_biz_provider").
 */
public interface ServiceManager {

    interface EventCallback {
        void onGetProviders(List list, int type);

        void onError(String msg);
    }

    void invokeService(int providerId, String sdkEntryId, Map<String, String> extraParams, String callbackActivityName);

    void setEventCallback(EventCallback callback);

    void getAllServiceProvider(int initType);

    void destory();
}
