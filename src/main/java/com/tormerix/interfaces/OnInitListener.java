package com.tormerix.interfaces;

/**
 * Told when ServiceManager.forceinit has rebuilt the device binders.
 */
public interface OnInitListener {
    void onSucc();
}
