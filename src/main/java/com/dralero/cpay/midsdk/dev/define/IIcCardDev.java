package com.dralero.cpay.midsdk.dev.define;

/**
 * Contact IC card slot.
 */
public interface IIcCardDev extends BaseInterface {
}
