package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * Which ways of presenting a card a read accepts: swipe, insert, swing (tap) and their mixes.
 */
public enum EnumReadCardType {
    SWIPE, INSERT, SWING, SWIPE_INSERT, SWIPE_SWING, INSERT_SWING, ALL
}
