/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk;

public enum SignType {
    TYPE_MD5, TYPE_RSA
}
