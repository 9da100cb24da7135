package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Two codes choosing who decides LRKM handling: KMS (0) or the user (1).
 */
public interface LRKMMode {

    int LRKM_HANDLE_DECIDE_BY_KMS = 0;
    int LRKM_HANDLE_DECIDE_BY_USER = 1;
}
