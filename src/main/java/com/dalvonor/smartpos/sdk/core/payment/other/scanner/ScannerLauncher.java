/*
 * Opens the scanner screen by packing its settings into a Bundle and replacing the given container
 * with a scanner fragment. A lazily created singleton supplies the launcher instance. The bundle
 * keys declared here are the same ones ScannerFragment reads back in initArguments, so a key
 * changed on one side only would no longer match.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.scanner;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;

public class ScannerLauncher {

    public static final String TIME_OUT_KEY = "TIME_OUT";
    public static final String CALLBACK_KEY = "CALLBACK_KEY";
    public static final String SCANNER_TYPE_KEY = "SCANNER_TYPE";
    public static final String FRONT_SCANNER_SUPPORT_KEY = "IS_SUPPORT_FRONT_SCANNER_KEY";
    public static final String BACK_SCANNER_SUPPORT_KEY = "IS_SUPPORT_BACK_SCANNER_KEY";

    /**
     * volatile together with the double check in getInstance makes other threads see a fully
     * constructed instance once it is assigned, while taking the lock only on first use.
     */
    private static volatile ScannerLauncher instance;

    public static ScannerLauncher getInstance() {
        if (instance == null) {
            synchronized (ScannerLauncher.class) {
                if (instance == null) {
                    instance = new ScannerLauncher();
                }
            }
        }
        return instance;
    }

    public void showScanner(Activity activity,
                            int containerId,
                            long timeout,
                            int scannerType,
                            boolean isSupportFrontScanner,
                            boolean isSupportBackScanner,
                            long callbackKey) {

        Bundle bundle = new Bundle();
        bundle.putLong(TIME_OUT_KEY, timeout);
        bundle.putInt(SCANNER_TYPE_KEY, scannerType);
        bundle.putLong(CALLBACK_KEY, callbackKey);
        bundle.putBoolean(BACK_SCANNER_SUPPORT_KEY, isSupportBackScanner);
        bundle.putBoolean(FRONT_SCANNER_SUPPORT_KEY, isSupportFrontScanner);
        // Support-library activities get ScannerFragment2 through getSupportFragmentManager. Any
        // other Activity falls back to the platform fragment manager with ScannerFragment.
        if (activity instanceof FragmentActivity) {
            ScannerFragment2 frtmentFragment = ScannerFragment2.newInstance();
            frtmentFragment.setArguments(bundle);
            FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId,frtmentFragment,frtmentFragment.getClass().getName());
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state. The cost is that the change can be lost if the activity is later
            // restored from that saved state.
            transaction.commitAllowingStateLoss();
        }else {
            //native fragment
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                SdkLogger.getLogger("CLIENT_BIZ").logObject("startFragment Activity");
                AppLogger.getLogger("CLIENT_BIZ").logObject("startFragment Activity");
                ScannerFragment fragment = ScannerFragment.newInstance();
                fragment.setArguments(bundle);
                android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                // replace clears whatever fragment is already in the container, so a repeated call
                // swaps in a fresh scanner instead of stacking another one on top.
                transaction.replace(containerId, fragment, fragment.getClass().getName());
                transaction.commitAllowingStateLoss();
            } else {
                throw new RuntimeException("SDK version must be more HONEYCOMB");
            }
        }
    }
}
