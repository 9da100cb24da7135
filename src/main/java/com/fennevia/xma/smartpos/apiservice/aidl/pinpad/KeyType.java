package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Integer codes 0 to 5, one for each key type named.
 */
public interface KeyType {

    int MAIN_KEY = 0;
    int MAC_KEY = 1;
    int PIN_KEY = 2;
    int TDK_KEY = 3;
    int DEK_KEY = 4;
    int CBC_MAC_KEY = 5;
}
