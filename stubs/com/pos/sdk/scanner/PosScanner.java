// Stand-in for the terminal's code scanner (camera decode): a code shown to it (show, the
// customer's part) is handed to the next scan that waits for one.
package com.pos.sdk.scanner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PosScanner {
    private static final PosScanner DEFAULT = new PosScanner();
    private final LinkedBlockingQueue<String> codes = new LinkedBlockingQueue<String>();

    public static PosScanner getDefault() {
        return DEFAULT;
    }

    /** A code is held in front of the scanner. */
    public static void show(String code) {
        DEFAULT.codes.offer(code);
    }

    /** The next code seen within timeoutMs, or null. */
    public String scan(int timeoutMs) {
        try {
            return codes.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }
}
