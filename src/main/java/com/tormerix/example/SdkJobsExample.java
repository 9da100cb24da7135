package com.tormerix.example;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.identity.OnIdentfyResult;
import com.jalrarix.identity.checkIdentity;
import com.pelnora.shuzulib.SZCashier;
import com.pelnora.shuzulib.SZListener;
import com.tormerix.aidl.OnPinInputListener;
import com.tormerix.services.PinpadBinder;
import com.tormerix.services.ServiceManager;

/**
 * Entry points for the SDK jobs that no screen of the app starts: online PIN entry on the
 * terminal's keypad, payment through the ShuZu cashier app, and the real-name identity check.
 * Key loading, MAC and encryption run through smit.app.lib.Smit on an SM40 (commands 8807, 8760,
 * 8759, 20499), card reading through Smit (8743 to 8746), printing through SmitSmartPos and
 * dravoNix.GuoHuiSM40PrintManager.
 */
public class SdkJobsExample {

    /**
     * Opens the keypad for an online PIN for card pan (lengths 4 or 6 accepted) with the PIN key of
     * master key mkid (as loaded by Smit command 8760, key type 18, tmk_index mkid - 1); the
     * encrypted PIN block arrives in listener.onConfirm as hex text.
     */
    public static void enterOnlinePin(Context context, int mkid, String pan, OnPinInputListener listener) throws Exception {
        ServiceManager services = ServiceManager.getInstence();
        services.init(context);
        PinpadBinder pinpad = services.getPinpad();
        pinpad.setOnPinInputListener(listener);
        pinpad.inputOnlinePinNew(mkid, pan, new byte[]{4, 6});
    }

    /** Pays amount (yuan) through the ShuZu cashier app; its answer arrives in listener. */
    public static void payWithCashier(Context context, String appId, double amount, String note, SZListener listener) {
        SZCashier.pay(appId, context.getPackageName(), context, amount, note, listener);
    }

    /** Checks that name, ID number, bank card and phone belong to one person. */
    public static void checkRealName(Activity activity, String name, String idNo, String bankNo, String phone, OnIdentfyResult result) {
        checkIdentity.isValid(activity, name, idNo, bankNo, phone, result);
    }
}
