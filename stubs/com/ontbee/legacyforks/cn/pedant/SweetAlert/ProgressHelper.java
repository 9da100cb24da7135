// Stand-in for the SweetAlert dialog library (legacy fork, not on Maven Central): drives the dialog's progress bar.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressHelper {
    private final ProgressBar bar;

    ProgressHelper(ProgressBar bar) {
        this.bar = bar;
    }

    public void setBarColor(int color) {
        bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        bar.setProgressTintList(ColorStateList.valueOf(color));
    }

    /** A share of 0..1 (or a percentage above 1) turns the spinner into a determinate bar. */
    public void setProgress(float progress) {
        bar.setIndeterminate(false);
        bar.setMax(100);
        bar.setProgress(Math.round(progress <= 1f ? progress * 100 : progress));
    }
}
