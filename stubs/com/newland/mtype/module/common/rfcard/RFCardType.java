/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.rfcard;

public enum RFCardType {
    M1CARD, ACARD, BCARD
}
