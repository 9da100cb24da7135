package com.dralero.cpay.midsdk.dev.define;

/**
 * PSAM card slot.
 */
public interface IPsamCardDev extends BaseInterface {
}
