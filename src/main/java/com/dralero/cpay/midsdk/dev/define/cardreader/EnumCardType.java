package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * Kind of card found: magnetic stripe, contact IC or contactless.
 */
public enum EnumCardType {
    MAG_CARD, IC_CARD, RF_CARD
}
