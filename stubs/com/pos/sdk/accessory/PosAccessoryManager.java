// Stand-in for the POS framework's PosAccessoryManager: answers version queries as a terminal
// does (type 5 is the framework SDK version, "x.y.z_yyyyMMdd"), keeps the secure processor's clock
// (7 BCD bytes, as set) and the state of the four LEDs.
package com.pos.sdk.accessory;

public class PosAccessoryManager {
    public static final int VERSION_TYPE_SP = 1;
    public static final int VERSION_TYPE_SDK = 5;
    private static final PosAccessoryManager DEFAULT = new PosAccessoryManager();

    public static PosAccessoryManager getDefault() {
        return DEFAULT;
    }

    private byte[] spTime = {0x20, 0x18, 0x06, 0x01, 0x12, 0x00, 0x00};
    private final boolean[] leds = new boolean[4];

    public synchronized byte[] getSpTime() {
        return spTime.clone();
    }

    public synchronized int setSpTime(byte[] time) {
        if (time == null || time.length < 5) {
            return -1;
        }
        System.arraycopy(time, 0, spTime, 0, Math.min(time.length, spTime.length));
        return 0;
    }

    /** Turns LED index (1 to 4) on or off; false for another index. */
    public synchronized boolean setLed(int index, boolean on) {
        if (index < 1 || index > leds.length) {
            return false;
        }
        leds[index - 1] = on;
        return true;
    }

    public synchronized boolean isLedOn(int index) {
        return index >= 1 && index <= leds.length && leds[index - 1];
    }

    public String getVersion(int type) {
        switch (type) {
            case 1: return "V3.6.0 SP";
            case 2: return "MP1.0";
            case 3: return "AP1.0.0";
            case 4: return "HW1.0";
            case 5: return "2.1.30_20180601";
            case 6: return "PSN0000000001";
            case 7: return "DSN0000000001";
            case 8: return "DSN2-0000000001";
            case 9: return "KERNEL1.0";
            default: return "";
        }
    }
}
