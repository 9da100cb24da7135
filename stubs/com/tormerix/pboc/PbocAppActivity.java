// Stand-in for the vendor service's PbocAppActivity (com.tormerix.pboc): holds the EMV kernel
// handle mPosEmv, which takes the result of the online PIN step.
package com.tormerix.pboc;

import android.app.Activity;

public class PbocAppActivity extends Activity {
    public static final PosEmv mPosEmv = new PosEmv();

    /** The EMV kernel's PIN hook: remembers the last online PIN result (0: PIN entered). */
    public static class PosEmv {
        private volatile int onlinePinResult = -1;

        public void EmvSetOnlinePinResult(int result) {
            onlinePinResult = result;
        }

        public int getOnlinePinResult() {
            return onlinePinResult;
        }
    }
}
