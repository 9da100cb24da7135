/*
 * Static JNI bindings to the extgpio_jni native library. They read and set GPIO pin mode,
 * direction, value, pull enable and pull select, and also PMIC values. Each accessor takes the pin
 * number as its first argument.
 */
package com.ixbevan.gpio;

import smit.sdk.util.PlatformUtil;

public class NativeLib {
    static {
        // The library is loaded only on supported devices. Elsewhere, calling any of these native
        // methods throws UnsatisfiedLinkError.
        if (PlatformUtil.isSupportedDevice()) {
            System.loadLibrary("extgpio_jni");
        }
    }

    public static native int set_gpio_open();

    public static native void set_gpio_close();

    public static native int get_gpio_mode(int gpio);

    public static native void set_gpio_mode(int gpio, int value);

    public static native int get_gpio_direct(int gpio);

    public static native void set_gpio_direct(int gpio, int value);

    public static native int get_gpio_value(int gpio);

    public static native void set_gpio_value(int gpio, int value);

    public static native int get_gpio_pull_en(int gpio);

    public static native void set_gpio_pull_en(int gpio, int value);

    public static native int get_gpio_pull_sel(int gpio);

    public static native void set_gpio_pull_sel(int gpio, int value);

    public static native int get_pmic_value(int gpio);

    public static native void set_pmic_value(int gpio, int value);
}
