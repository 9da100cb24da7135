/*
 * Single shared object that forwards beep requests to the device beeper, only printing any
 * exception.
 */
package com.vellatro.sdk;

import com.tormerix.services.ServiceManager;

public class SmitBeep {
    private final String tag = "SmitBeep";
    private static SmitBeep instance;

    public static SmitBeep beepGetInstance() {
        if (instance == null) {
            instance = new SmitBeep();
        }
        return instance;
    }

    /**
     * Arguments reach the beeper unchanged; failures are only printed.
     */
    public void beep(int timer, int timerVolume, int delay) {
        try {
            ServiceManager.getInstence().getBeeper().beep(timer, timerVolume, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
