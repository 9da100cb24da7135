/*
 * Keeps a process-wide map from generated ids to payment callbacks, so a callback can be passed
 * around as a long and looked up later; PaymentBase removes its entry once it has delivered a
 * result.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;

import java.util.Calendar;
import java.util.HashMap;

public class CallbackRegistry {

    private static HashMap<Long, BillPaymentCallback> callbacks = new HashMap<>();

    public static long register(BillPaymentCallback callback) {
        long callbackId = generateId();
        callbacks.put(callbackId, callback);
        return callbackId;
    }

    public static BillPaymentCallback get(long callbackId) {
        return callbacks.get(callbackId);
    }

    public static void unregister(long callbackId) {
        callbacks.remove(callbackId);
    }

    public static void clear() {
        callbacks.clear();
    }

    private static long lastId;

    /**
     * The id is the current wall-clock time in milliseconds, bumped past the previous id when needed.
     */
    private static synchronized long generateId() {
        long id = Calendar.getInstance().getTimeInMillis();
        // Bumping keeps ids strictly increasing even within one millisecond: two calls at time
        // 1000 give 1000 and 1001, and a third call at 1000 gives 1002.
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }
}
