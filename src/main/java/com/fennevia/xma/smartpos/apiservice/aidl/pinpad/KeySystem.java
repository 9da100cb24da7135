package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Integer codes 0 to 2, one for each key system named.
 */
public interface KeySystem {

    int KS_MKSK = 0;
    int KS_DUKPT = 1;
    int KS_FIXED_KEY = 2;
}
