/*
 * Base for the payment kernel service. Kernel events are published as local broadcasts, an action
 * plus optional extras, through LocalBroadcastManager, so only receivers in the same process get
 * them. The context and broadcast manager are static and are set by each constructor from
 * DeviceFactory, so sendBroadcast can deliver only after an instance has been constructed.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dralero.cpay.midsdk.dev.DeviceFactory;

/**
 * POS内核事件抽象类
 */
public abstract class AbsPbocService implements IPbocService {
    /**
     * Static, so these are shared by every subclass and instance, and the most recently
     * constructed instance sets them.
     */
    protected static Context context;
    private static LocalBroadcastManager broadcastManager;
    protected static boolean pbocRunning = false;

    protected AbsPbocService() {
        context = DeviceFactory.getContext();
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * 发送广播
     *
     * @param action
     * @param bundle
     */
    protected static void sendBroadcast(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null)
            intent.putExtras(bundle);

        // Before any instance is constructed both statics are null, so the event is logged and
        // dropped here.
        if (context != null) {
            logger.info(TAG, "内核事件：" + action + "，正在发送广播");
            broadcastManager.sendBroadcast(intent);
        } else {
            logger.warn(TAG, "context为空，无法发送广播" + action);
        }
    }


}
