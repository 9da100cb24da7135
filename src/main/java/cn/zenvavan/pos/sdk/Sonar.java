/*
 * Declares a link that sends byte arrays and hands received ones to the OnReceiveListener, with
 * init, pause, resume and release controls.
 */
package cn.zenvavan.pos.sdk;

/**
 * Sound-wave data link ("service_sonar").
 */
public interface Sonar {

    interface OnReceiveListener {
        void onReceive(byte[] data);
    }

    void setOnReceiveListener(OnReceiveListener listener);

    void send(byte[] data);

    void init(int runtype);

    void pause();

    void resume();

    void release();

    void destory();
}
