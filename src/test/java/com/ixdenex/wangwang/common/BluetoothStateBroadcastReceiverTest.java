/*
 * Stores one BleInfo printer record in the app database, delivers a Bluetooth adapter STATE_OFF
 * broadcast by calling onReceive directly, and checks the result. The stored record must now read
 * not connected, and exactly one bleDisconnect event must have been posted. The test object
 * registers itself on the default EventBus in setUp and unregisters in tearDown, so onEvent
 * collects the events of each test.
 */
package com.ixdenex.wangwang.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.calrovel.base.s;
import com.calrovel.ble.BleInfo;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.share.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** The Bluetooth printer's connection state follows the adapter and the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothStateBroadcastReceiverTest {

    private final List<Event.bleDisconnect> disconnects = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        s.Ext.init(app);
        DBManager.get().init(app);
        // The single stored record; afterwards the test expects exactly this one row, changed to
        // not connected.
        DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(new BleInfo("BT-58", "66:01:02:03:0A:0B", true, "12"));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event.bleDisconnect event) {
        disconnects.add(event);
    }

    @Test
    public void adapterOffMarksThePrinterDisconnected() {
        // Calling onReceive directly needs no receiver registration and no real Bluetooth
        // hardware.
        new BluetoothStateBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));

        // Clearing the greenDAO session drops its cached entities, so the query reads the row from
        // the database instead of returning an object held in memory.
        DBManager.get().getDaoSession().clear();
        List<BleInfo> infos = DBManager.get().getDaoSession().getBleInfoDao().queryBuilder().list();
        // A count of one shows the receiver updated the existing record rather than adding
        // another.
        assertEquals(1, infos.size());
        assertFalse(infos.get(0).getIsConnect());
        assertEquals(1, disconnects.size());
    }
}
