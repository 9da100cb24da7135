/*
 * Stands in for the manufacturer's industry card controller when none can be loaded, so callers
 * still get an object that implements IndustryCardController. Each operation first writes the same
 * not-provided message to both the SDK and app loggers, then reports failure in one of three ways.
 * Methods that declare SPOSException throw one built from ResultCode.SDK_DEVICE_3101. The boolean
 * open, close and existence checks return false, and the two listener-based calls pass that same
 * exception to the listener's onError. No state is kept, so instances are interchangeable and
 * calls may come in any order.
 */
package com.dalvonor.smartpos.sdk.core.industrycard;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;

public class FallbackIndustryCardController implements IndustryCardController {

  /**
   * Logged by create and by every operation; it names the properties asset and the driver file as
   * the places to check.
   */
  private static final String NOT_PROVIDED_MESSAGE =
      "Industry Card Controller instance is not manufacturer provided , please check your config file in \"assets\\industrycard.properties\" or manufacturer driver file is exist!";

  /**
   * Vendor label put into each SPOSException this class creates, next to the SDK_DEVICE_3101 code
   * and message.
   */
  private static final String VENDOR_NAME = "PosVendor";

  /**
   * Logs the not-provided message once at creation, so the missing driver shows up in the logs
   * before any card operation is tried.
   */
  public static IndustryCardController create() {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    return new FallbackIndustryCardController();
  }

  @Override
  public void addValueNC(byte blockNo, byte[] value) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // Fails with the SDK_DEVICE_3101 code and message instead of ignoring the call, so a caller
    // adding value to a card sees that nothing was done.
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public byte[] apduCommNC(byte[] apdu) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public void authNC(int mode, byte blockNo, byte[] key, byte[] data) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public boolean closeNC() {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // Reports failure through the return value rather than an exception, because this interface
    // method declares no SPOSException; openNC and isExistNC do the same.
    return false;
  }

  @Override
  public byte[] getCardCodeNC() throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public void getCardTypeNC(IndustryCardTypeNCListener listener) {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // The error is delivered synchronously on the calling thread before this method returns; a
    // null listener throws NullPointerException here, after the two log lines.
    listener.onError(
        new SPOSException(VENDOR_NAME,
            ResultCode.SDK_DEVICE_3101.getCode(),
            ResultCode.SDK_DEVICE_3101.getMessage())
    );
  }

  @Override
  public void haltNC() throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public boolean isExistNC() {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    return false;
  }

  @Override
  public boolean openNC(Context context) {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // A false result is the only sign of failure the caller gets from opening, since no exception
    // is raised and the Context is not used.
    return false;
  }

  @Override
  public byte[] readBlockNC(byte blockNo) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public void reduceValueNC(byte blockNo, byte[] value) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }

  @Override
  public void resetNC(int resetMode, IndustryResetNCListener listener) {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // Same synchronous onError path as getCardTypeNC; resetMode is not read.
    listener.onError(
        new SPOSException(VENDOR_NAME,
            ResultCode.SDK_DEVICE_3101.getCode(),
            ResultCode.SDK_DEVICE_3101.getMessage())
    );
  }

  @Override
  public void writeBlockNC(byte blockNo, byte[] data) throws SPOSException {
    SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE);
    // Like every other block and value operation here, nothing reaches a card, and the thrown
    // SPOSException is the whole result.
    throw new SPOSException(VENDOR_NAME,
        ResultCode.SDK_DEVICE_3101.getCode(),
        ResultCode.SDK_DEVICE_3101.getMessage());
  }
}
