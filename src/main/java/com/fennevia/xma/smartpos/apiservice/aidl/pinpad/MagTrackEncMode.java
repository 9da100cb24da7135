package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * MTEM_DEFAULT and MTEM_ECBMODE share the value 0, so the two cannot be told apart.
 */
public interface MagTrackEncMode {

    int MTEM_DEFAULT = 0x00;
    int MTEM_ECBMODE = 0x00;
    int MTEM_CBCMODE = 0x01;
}
