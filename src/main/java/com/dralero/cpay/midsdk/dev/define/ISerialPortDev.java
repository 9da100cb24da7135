package com.dralero.cpay.midsdk.dev.define;

/**
 * Serial port.
 */
public interface ISerialPortDev extends BaseInterface {
}
