/*
 * Drives a PSAM card in one slot through the remote card service as a two-state machine: init
 * moves it from QUITED to INITED and remembers the slot, exchange sends APDUs to that slot, and
 * quit returns it to QUITED. Every public method first requires a main action whose status is
 * LOGINED; otherwise it logs and throws SdkException. init, exchange and quit are synchronized on
 * the manager, so state checks and updates do not interleave.
 */
package com.dorsaza.upos.sdk.card.psam;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.card.psam.PsamCardInitAction;
import com.dorsaza.upos.sdk.action.card.psam.PsamExchangeAction;
import com.dorsaza.upos.sdk.action.card.psam.PsamQuitAction;
import com.dorsaza.upos.sdk.action.card.psam.SetConfigAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.util.Map;

public class PsamCardManager implements SDKInterface {
  private static final String TAG = "PsamCardManager";

  /**
   * A fresh manager starts QUITED, so init must succeed before exchange or quit will run.
   */
  private enum PsamCardStatus {
    INITED, QUITED
  }

  private PsamCardStatus mStatus = PsamCardStatus.QUITED;
  /**
   * Set only by a successful init and read by exchange and quit; it keeps its last value after
   * quit.
   */
  private PsamSlotNoEnum mSlot;

  public synchronized boolean init(PsamSlotNoEnum slotNo, byte[] atr) throws SdkException,
      CallServiceException {
    if (MainAction.getAction() != null && (MainAction.getAction()==null || MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {
      try {
        // Rejects a slot number for which the service returns no ICC reader; a RemoteException
        // from the service is logged and rethrown as SdkException.
        if (MainAction.getAction().getService().getIccCardReader(slotNo.toInt()) == null) {
          Log.e(TAG, "slot no " + slotNo + " with no card slot");
          throw new SdkException();
        }
      } catch (RemoteException e) {
        Log.e(TAG, "", e);
        throw new SdkException();
      }

      // A second init without a quit is refused, even for a different slot.
      if (mStatus != PsamCardStatus.QUITED) {
        Log.e(TAG, "psam slot " + mSlot + " not quited");
        throw new SdkException();
      }

      Action action = new PsamCardInitAction(slotNo, atr);
      action.execute(null);

      // State changes only on a true result; a false result leaves the manager QUITED and the slot
      // unchanged.
      boolean ret = (Boolean) action.getRet();
      if (ret) {
        mStatus = PsamCardStatus.INITED;
        mSlot = slotNo;
      }

      return ret;

    } else {

      Log.e(TAG, "main action is " + MainAction.getAction() + " in PsamCardManager init");
      if (MainAction.getAction() != null) {
        Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
      }
      throw new SdkException();

    }
  }

  /**
   * Not synchronized and independent of the init state, so it can run before or after init; a null
   * map is logged and reported as success without calling the service.
   */
  public boolean setConfig(Map<PsamSlotNoEnum, Bundle> options) throws SdkException,
      CallServiceException {

    if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {

      if (options == null) {
        Log.e(TAG, "options is null");
        return true;
      }

      Action action = new SetConfigAction(options);
      action.execute(null);

      return (Boolean) action.getRet();

    } else {

      Log.e(TAG, "main action is " + MainAction.getAction() + " in setConfig");
      if (MainAction.getAction() != null) {
        Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
      }
      throw new SdkException();

    }
  }

  public synchronized int exchange(Apdu apdu) throws SdkException, CallServiceException {

    if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {

      if (mStatus != PsamCardStatus.INITED) {
        Log.e(TAG, "psam card is not inited");
        throw new SdkException();
      }

      // Uses the slot recorded by init, not one supplied by the caller; the returned int is
      // whatever the exchange action reports.
      Action action = new PsamExchangeAction(mSlot, apdu);
      action.execute(null);

      return (Integer) action.getRet();

    } else {

      Log.e(TAG, "main action is " + MainAction.getAction() + " in PsamCardManager exchange");
      if (MainAction.getAction() != null) {
        Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
      }
      throw new SdkException();

    }
  }

  public synchronized void quit() throws SdkException, CallServiceException {
    if (MainAction.getAction() != null && (MainAction.getAction()==null ||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)) {

      if (mStatus != PsamCardStatus.INITED) {
        Log.e(TAG, "psam card is not inited");
        throw new SdkException();
      }

      // The state goes back to QUITED only after the quit action runs, which then allows a
      // following init.
      new PsamQuitAction(mSlot).execute(null);
      mStatus = PsamCardStatus.QUITED;

    } else {

      Log.e(TAG, "main action is " + MainAction.getAction() + " in PsamCardManager quit");
      if (MainAction.getAction() != null) {
        Log.e(TAG, "main action status is " + MainAction.getAction().getStatus());
      }
      throw new SdkException();

    }
  }

}
