/*
 * Declares switching the beeper on, with a repeat count and a duration, and switching it off.
 */
package cn.zenvavan.pos.sdk;

/**
 * Beeper.
 */
public interface BeepManager {

    void turnOn(int repeat, int duration);

    void turnOff();

    void destory();
}
