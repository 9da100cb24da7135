package cn.zenvavan.pos.sdk;

/**
 * Camera and gallery picker of the device.
 */
public interface Photograph {

    interface OnResultListener {
        void onResult(int resCode, byte[] imgData, String err);
    }

    void takePicture(boolean isCrop);

    void pickImage(boolean isCrop);

    void setResultListener(OnResultListener listener);

    void destory();
}
