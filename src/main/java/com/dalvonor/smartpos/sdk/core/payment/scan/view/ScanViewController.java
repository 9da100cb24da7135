/*
 * Keeps one shared controller that places the scan payment fragment into a caller's container and
 * tracks it until it finishes. startFragment packs the message and callback key into arguments
 * under "msg" and "callback_key". It then picks the support-library ScanFragment for a
 * FragmentActivity or the platform CsbScanFragment otherwise, replacing the container's content
 * and adding the change to the back stack. Each fragment's finish listener pops the back stack,
 * drops the controller's reference and calls the dismiss listener. handleKeyEvent forwards keys to
 * whichever fragment reference is still set.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.operation.ScanCsbConsumeModel;

public class ScanViewController {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ScanViewController instance;

    private CsbScanFragment activityFragment;
    private ScanFragment scanFragment;
    private DismissListener dismissListener;

    public static ScanViewController getInstance() {
        if (instance == null) {
            synchronized (ScanViewController.class) {
                if (instance == null) {
                    instance = new ScanViewController();
                }
            }
        }
        return instance;
    }

    public void startFragment(final Activity activity, int containerId, ScanCsbConsumeModel message, final long callbackKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg", message);
        bundle.putLong("callback_key", callbackKey);
        // FragmentActivity is checked first because it is itself an Activity; the
        // platform-fragment branch is the fallback.
        if (activity instanceof FragmentActivity) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("startFragment FragmentActivity");
            AppLogger.getLogger("CLIENT_BIZ").logObject("startFragment FragmentActivity");
            scanFragment = ScanFragment.readArguments();
            scanFragment.setArguments(bundle);
            scanFragment.setFinishListener(new BaseQrCodePaymentFragmentV4.FinishListener() {
                @Override
                public void onFinish() {
                    android.support.v4.app.FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    // Pops only when the stack holds an entry; with zero entries nothing is
                    // popped, but the cleanup below still runs.
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    // Clearing the field stops handleKeyEvent from routing keys to a fragment that
                    // has finished.
                    scanFragment = null;
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
            android.support.v4.app.FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, scanFragment, scanFragment.getClass().getName());
            transaction.addToBackStack(null);
            // Allows the commit even after the activity's state has been saved, at the cost of
            // losing the transaction if that state is restored.
            transaction.commitAllowingStateLoss();
        } else if (Build.VERSION.SDK_INT >= 11) {
            SdkLogger.getLogger("CLIENT_BIZ").logObject("startFragment Activity");
            AppLogger.getLogger("CLIENT_BIZ").logObject("startFragment Activity");
            activityFragment = CsbScanFragment.newInstance();
            activityFragment.setArguments(bundle);
            activityFragment.setFinishListener(new BaseQrCodePaymentFragment.FinishListener() {
                @Override
                public void onFinish() {
                    android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    activityFragment = null;
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }

                }
            });
            android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.replace(containerId, activityFragment, activityFragment.getClass().getName());
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            // Platform fragments need API level 11, so an older device whose activity is not a
            // FragmentActivity gets this exception.
            throw new RuntimeException("SDK version must be more HONEYCOMB");
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Returns the active fragment's result, trying the support fragment before the platform one;
     * with neither set it returns true.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (scanFragment != null) {
            return scanFragment.handleKeyEvent(keyCode, event);
        } else if (activityFragment != null) {
            return activityFragment.handleKeyEvent(keyCode, event);
        }
        return true;
    }

    interface DismissListener {
        void onDismiss();
    }
}
