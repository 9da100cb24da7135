/*
 * Stops card searches, either only on the slot types given at construction or, when none were
 * given, on the magnetic reader and every IccCardReader index from 1 to 7. Readers are fetched
 * from the remote service on each call, and IC readers the service does not return are skipped.
 * Any RemoteException ends the sweep at that point and is rethrown as CallServiceException;
 * readers already stopped stay stopped.
 */
package com.dorsaza.upos.sdk.action.cardslot;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;

import java.util.HashSet;
import java.util.Set;

public class StopReadAction extends Action {

    private static final String TAG = "StopReadAction";
    /**
     * Copy of the requested slots. It stays empty for a null or empty argument, which selects the
     * stop-everything branch.
     */
    Set<CardSlotTypeEnum> slotTypes = new HashSet<CardSlotTypeEnum>();

    public StopReadAction(Set<CardSlotTypeEnum> slot) {
        // The elements are copied, so later changes to the caller's set do not alter what is
        // stopped.
        if (null != slot && slot.size() > 0)
            this.slotTypes.addAll(slot);
    }

    @Override
    public void execute(String invoker) throws CallServiceException {

        try {
            if (slotTypes != null && slotTypes.size() > 0) {
                // Each slot stops only its own reader. With {RF, SWIPE}, index 7 and the magnetic
                // reader are stopped, and indices 1 to 6 keep searching.
                for (CardSlotTypeEnum slotType : slotTypes) {
                    switch (slotType) {
                        case ICC1:
                            // Slot types map to reader indices as ICC1 to 1, ICC2 to 2, ICC3 to 3
                            // and RF to 7.
                            IccCardReader ic1Reader = MainAction.getAction().getService().getIccCardReader(1);
                            if (null != ic1Reader)
                                ic1Reader.stopSearch();
                            break;
                        case ICC2:
                            IccCardReader ic2Reader = MainAction.getAction().getService().getIccCardReader(2);
                            if (null != ic2Reader)
                                ic2Reader.stopSearch();
                            break;
                        case ICC3:
                            IccCardReader ic3Reader = MainAction.getAction().getService().getIccCardReader(3);
                            if (null != ic3Reader)
                                ic3Reader.stopSearch();
                            break;
                        case RF:
                            IccCardReader icRfReader = MainAction.getAction().getService().getIccCardReader(7);
                            if (null != icRfReader)
                                icRfReader.stopSearch();
                            break;
                        case SWIPE:
                            MagCardReader mcReader = MainAction.getAction().getService().getMagCardReader();
                            mcReader.stopSearch();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Stop-everything branch: the magnetic reader first, then indices 1, 2, 3 and 7
                // matching the slot cases, and finally 4, 5 and 6, which no slot type reaches.
                MagCardReader mcReader = MainAction.getAction().getService().getMagCardReader();
                mcReader.stopSearch();

                IccCardReader ic1Reader = MainAction.getAction().getService().getIccCardReader(1);
                if (null != ic1Reader)
                    ic1Reader.stopSearch();
                IccCardReader ic2Reader = MainAction.getAction().getService().getIccCardReader(2);
                if (null != ic2Reader)
                    ic2Reader.stopSearch();
                IccCardReader ic3Reader = MainAction.getAction().getService().getIccCardReader(3);
                if (null != ic3Reader)
                    ic3Reader.stopSearch();
                IccCardReader icRfReader = MainAction.getAction().getService().getIccCardReader(7);
                if (null != icRfReader)
                    icRfReader.stopSearch();

                IccCardReader icPsam1Reader = MainAction.getAction().getService().getIccCardReader(4);
                IccCardReader icPsam2Reader = MainAction.getAction().getService().getIccCardReader(5);
                IccCardReader icPsam3Reader = MainAction.getAction().getService().getIccCardReader(6);
                if (null != icPsam1Reader)
                    icPsam1Reader.stopSearch();
                if (null != icPsam2Reader)
                    icPsam2Reader.stopSearch();
                if (null != icPsam3Reader)
                    icPsam3Reader.stopSearch();
            }
        } catch (RemoteException e) {
            // The exception is logged at debug level and replaced by a CallServiceException with
            // no cause attached.
            Log.d(TAG, "stopsearch with remote exception", e);
            throw new CallServiceException();
        }
    }

}
