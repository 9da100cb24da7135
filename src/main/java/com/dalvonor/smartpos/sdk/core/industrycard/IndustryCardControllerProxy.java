/*
 * Provides one process-wide IndustryCardController that logs each operation and forwards it to a
 * driver controller chosen once, when the singleton is first built. The driver is found by
 * reflection from the static controllerClassName, so that name must be assigned before the first
 * getInstance call. If the name is blank or loading fails, FallbackIndustryCardController takes
 * its place, so every call still has a target. Each operation logs under SDK_DEVICE, then passes
 * arguments, results, exceptions and listener callbacks through unchanged.
 */
package com.dalvonor.smartpos.sdk.core.industrycard;

import android.content.Context;

import com.dalvonor.smartpos.porting.IndustryCardController;
import com.dalvonor.smartpos.porting.IndustryCardTypeNCListener;
import com.dalvonor.smartpos.porting.IndustryResetNCListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class IndustryCardControllerProxy implements IndustryCardController {

  /**
   * Read only once, by the constructor; changing it after getInstance has built the singleton does
   * not replace the delegate.
   */
  public static String controllerClassName;

  /**
   * Declared volatile so that a thread seeing a non-null reference outside the lock also sees a
   * fully constructed proxy with its delegate set.
   */
  private static volatile IndustryCardControllerProxy instance;

  private IndustryCardController delegate;

  private IndustryCardControllerProxy() {
    delegate = createController(controllerClassName);
  }

  // Loads the manufacturer controller through its static getInstance(); falls back when unavailable.
  private IndustryCardController createController(String controllerClassName) {
    // A null or whitespace-only name, for example "  ", skips reflection and goes straight to the
    // fallback.
    if (controllerClassName == null || "".equals(controllerClassName.trim())) {
      return FallbackIndustryCardController.create();
    }
    try {
      SdkLogger.getLogger("CLIENT_BIZ")
          .info("Obtain Industry Card Controller Instance. class name : %s", controllerClassName);
      AppLogger.getLogger("CLIENT_BIZ")
          .info("Obtain Industry Card Controller Instance. class name : %s", controllerClassName);
      Class<?> clazz = Class.forName(controllerClassName);
      // getDeclaredMethod finds only a no-argument getInstance declared on that class itself, not
      // an inherited one. Because setAccessible is never called, invoke throws
      // IllegalAccessException if that method is not accessible.
      Method getInstance = clazz.getDeclaredMethod("getInstance");
      // For a static method invoke ignores the receiver, so passing clazz has the same effect as
      // passing null; the result is cast to the interface.
      return (IndustryCardController) getInstance.invoke(clazz);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    // Reached after any of the four caught reflection failures, which are only printed, so a
    // misnamed class falls back instead of stopping construction.
    return FallbackIndustryCardController.create();
  }

  public static IndustryCardControllerProxy getInstance() {
    // Double-checked locking: the unlocked check keeps later calls lock-free, and the inner check
    // stops two threads that both saw null from each building a proxy and loading the driver.
    if (null == instance) {
      // Locks on the DeviceManager2 class object, so creation is serialized with any other code
      // that synchronizes on that class.
      synchronized (DeviceManager2.class) {
        if (null == instance) {
          instance = new IndustryCardControllerProxy();
        }
      }
    }
    return instance;
  }

  /**
   * Returns null when the asset cannot be opened or read, or when the key is absent; the
   * IOException is logged, not rethrown.
   */
  public static String loadProperty(Context context, String key) {
    String value = null;
    try (InputStream in = context.getAssets().open("industrycard.properties")) {
      Properties properties = new Properties();
      properties.load(in);
      // Spaces are removed from the key before lookup, so "industry card" looks up "industrycard";
      // keys in the file must be written without spaces to match.
      value = properties.getProperty(key.replace(" ", ""));
    } catch (IOException e) {
      SdkLogger.getLogger("CLIENT_BIZ")
          .logWithFormat("Load industry card properties failed, cause of : %s", e.getMessage());
      AppLogger.getLogger("CLIENT_BIZ")
          .logWithFormat("Load industry card properties failed, cause of : %s", e.getMessage());
    }
    return value;
  }

  @Override
  public void addValueNC(byte blockNo, byte[] value) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device add value ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device add value ...");
    // Exceptions from the delegate, including the fallback's SDK_DEVICE_3101 SPOSException, reach
    // the caller unchanged after the log line.
    delegate.addValueNC(blockNo, value);
  }

  @Override
  public byte[] apduCommNC(byte[] apdu) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device apdu comm ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device apdu comm ...");
    return delegate.apduCommNC(apdu);
  }

  @Override
  public void authNC(int mode, byte blockNo, byte[] key, byte[] data) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device auth ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device auth ...");
    delegate.authNC(mode, blockNo, key, data);
  }

  @Override
  public boolean closeNC() {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device close ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device close ...");
    return delegate.closeNC();
  }

  @Override
  public byte[] getCardCodeNC() throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device get card code ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device get card code ...");
    return delegate.getCardCodeNC();
  }

  @Override
  public void getCardTypeNC(IndustryCardTypeNCListener industryCardTypeNCListener) {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device get card type ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device get card type ...");
    // The listener is passed on as is, so the delegate decides on which thread and when it is
    // called.
    delegate.getCardTypeNC(industryCardTypeNCListener);
  }

  @Override
  public void haltNC() throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device halt ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device halt ...");
    delegate.haltNC();
  }

  @Override
  public boolean isExistNC() {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device is exist ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device is exist ...");
    return delegate.isExistNC();
  }

  @Override
  public boolean openNC(Context context) {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device open ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device open ...");
    // Both the Context and the boolean result pass straight through; with the fallback delegate
    // the result is false.
    return delegate.openNC(context);
  }

  @Override
  public byte[] readBlockNC(byte blockNo) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device read block ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device read block ...");
    return delegate.readBlockNC(blockNo);
  }

  @Override
  public void reduceValueNC(byte blockNo, byte[] value) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device reduce value ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device reduce value ...");
    delegate.reduceValueNC(blockNo, value);
  }

  @Override
  public void resetNC(int resetMode, IndustryResetNCListener industryResetNCListener) {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device reset ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device reset ...");
    delegate.resetNC(resetMode, industryResetNCListener);
  }

  @Override
  public void writeBlockNC(byte blockNo, byte[] data) throws SPOSException {
    SdkLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device write block ...");
    AppLogger.getLogger("SDK_DEVICE").logObject("Industry nc card device write block ...");
    delegate.writeBlockNC(blockNo, data);
  }
}
