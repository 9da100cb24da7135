/*
 * Robolectric shadow for pax.util.MonPrinter that replaces its native methods with calls to
 * MonPrinterDevice's static methods. As a result, printing, status and paper checks act on that
 * Java object. Init, open, start, status, text, logo and close are forwarded, and their results
 * are returned. Font, spacing, gray, indent, step and attribute settings are dropped, and the font
 * calls and the dot-line query return 0.
 */
package com.ixdenex.wangwang.printer.a920;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pax.util.MonPrinterDevice;

/**
 * Plays libmonprnjni for pax.util.MonPrinter: its native calls go to the Java printer stand-in
 * (use with instrumentedPackages = "pax.util").
 */
@Implements(className = "pax.util.MonPrinter", isInAndroidSdk = false)
public class ShadowMonPrinter {

    /**
     * Replaces the class's static initializer with nothing, so its static setup never runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte PrnInit() {
        // The byte from MonPrinterDevice is returned as the printer's status code.
        return MonPrinterDevice.init();
    }

    @Implementation
    protected static byte PrnOpen() {
        // Opening does the same as init on MonPrinterDevice.
        return MonPrinterDevice.init();
    }

    @Implementation
    protected static void PrnClose() {
        // Close is forwarded, so MonPrinterDevice can track the printer being shut.
        MonPrinterDevice.close();
    }

    @Implementation
    protected static byte PrnStart() {
        return MonPrinterDevice.start();
    }

    @Implementation
    protected static byte PrnStatus() {
        return MonPrinterDevice.status();
    }

    @Implementation
    protected static byte PrnStrGB(byte[] data) {
        // GB text arrives as raw bytes and is passed to MonPrinterDevice unchanged.
        return MonPrinterDevice.str(data);
    }

    @Implementation
    protected static byte PrnLogo(byte[] data) {
        return MonPrinterDevice.logo(data);
    }

    /**
     * Layout settings are not forwarded, so they never change what MonPrinterDevice records.
     */
    @Implementation
    protected static void PrnFontSet(byte cFont, byte aFont) {
    }

    @Implementation
    protected static void PrnSpaceSet(byte hSpace, byte vSpace) {
    }

    @Implementation
    protected static void PrnSetGray(int mode) {
    }

    @Implementation
    protected static void PrnLeftIndent(short len) {
    }

    @Implementation
    protected static void PrnStep(short pixel) {
    }

    @Implementation
    protected static void PrnAttrSet(int attr) {
    }

    /**
     * Reports success for every font without loading it.
     */
    @Implementation
    protected static int PrnSetFont(byte[] ascFont) {
        return 0;
    }

    @Implementation
    protected static int PrnSelectFont(int[] attrType, int[] attrValue) {
        return 0;
    }

    /**
     * Reports 0 dot lines every time.
     */
    @Implementation
    protected static int PrnGetDotLine() {
        return 0;
    }
}
