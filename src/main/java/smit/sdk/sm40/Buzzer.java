/*
 * Plays tones through the device service's beeper and prints, rather than rethrows, any failure.
 */
package smit.sdk.sm40;

import com.tormerix.services.ServiceManager;

public class Buzzer {
    /*
    * 蜂鸣器控制
    */

    public static void beep2(int frequency, int duration, int times) {
        try {
            ServiceManager.getInstence().getBeeper().beep(frequency, duration, times);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 短鸣一声
    public static void beepDefault() {
        // Single call with frequency 100, duration 500 and one repeat.
        beep2(100, 500, 1);
    }
}
