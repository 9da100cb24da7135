/*
 * Key selector codes; the values 0, 3 and 5 are not contiguous.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

public interface KeyType {
    int EZ1 = 3;
    int EZ2 = 5;
    int SC = 0;
}
