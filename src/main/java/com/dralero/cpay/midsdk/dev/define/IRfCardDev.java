package com.dralero.cpay.midsdk.dev.define;

/**
 * Contactless card reader.
 */
public interface IRfCardDev extends BaseInterface {
}
