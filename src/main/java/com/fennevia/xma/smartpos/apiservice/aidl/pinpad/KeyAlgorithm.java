package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Algorithm codes given as single chars: D, T, A and M.
 */
public interface KeyAlgorithm {

    char KA_DEA = 'D';
    char KA_TDEA = 'T';
    char KA_AES = 'A';
    char KA_SM4 = 'M';
}
