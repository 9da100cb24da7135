/*
 * Declares setting an indicator LED on or off, and flashing it with separate on and off times.
 */
package cn.zenvavan.pos.sdk;

/**
 * Indicator LEDs.
 */
public interface LedLightManager {

    void setLedlightState(int lightType, boolean open);

    boolean flash(int lightType, int ledOnT, int ledOffT);

    void destory();
}
