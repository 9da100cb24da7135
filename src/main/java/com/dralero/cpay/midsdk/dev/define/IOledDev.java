package com.dralero.cpay.midsdk.dev.define;

/**
 * Customer display.
 */
public interface IOledDev extends BaseInterface {
}
