package cn.zenvavan.pos.sdk;

/**
 * JSON requests to the Weipos backend and data it pushes.
 */
public interface DataChannel {

    interface OnPushDataListener {
        void onDataReceived(String data);
    }

    interface ResponseCallback {
        void onResponse(String data);

        void onError(String err);
    }

    void setOnPushDataListener(OnPushDataListener listener);

    void request(String data_josn, ResponseCallback responseCallback);

    void destory();
}
