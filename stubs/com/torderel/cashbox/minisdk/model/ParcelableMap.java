/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk.model;

import java.util.HashMap;

/** String extras of a trade. */
public class ParcelableMap extends HashMap<String, String> {
}
