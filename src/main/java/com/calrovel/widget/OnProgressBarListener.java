/*
 * Callback contract that receives a progress value together with its maximum.
 */
package com.calrovel.widget;

public interface OnProgressBarListener {
    void onProgressChange(int currentProgress, int maxProgress);
}
