package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Two string constants, each equal to its own name.
 */
public interface DeviceName {

    String IPP = "IPP";
    String COM_EPP = "COM_EPP";
}
