/*
 * Closes one activity when a dialog button is clicked, when the dialog is cancelled, or when this
 * object is run as a task. All three paths go through run, which calls finish on the activity, and
 * InactivityTimer schedules it as a task.
 */
package com.dalvonor.smartpos.sdk.library.scanner.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The Class FinishListener.
 * 
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    /**
     * Instantiates a new finish listener.
     * 
     * @param activityToFinish the activity to finish
     */
    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }
}
