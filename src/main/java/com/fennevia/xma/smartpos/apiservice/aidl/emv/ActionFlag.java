/*
 * Integer codes for add, delete and clear actions, numbered 1 to 3.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

/**
 * Action flag
 */
public interface ActionFlag {
    int ADD = 1;
    int DELETE = 2;
    int CLEAR = 3;
}
