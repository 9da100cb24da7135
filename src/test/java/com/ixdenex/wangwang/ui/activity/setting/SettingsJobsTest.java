/*
 * Drives settings-related screens under Robolectric. Each test builds an activity, taps views and
 * idles the main looper, then follows the started intent with waitForScreen and builds the next
 * activity from that intent. A Backend is started before every test and stopped after it. Tests
 * create data through backend.call, where paidOrder places and pays one order, and afterwards
 * query the backend to check server-side effects such as logout, shift end or unbinding.
 * lakalaTerminal sets device and manufacturer globals and empties LklDeviceService paper, so
 * printed receipts can be read back as text. The static helpers tile and dialogView reach grid
 * tiles and dialog-fragment views.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import static com.ixdenex.wangwang.data.Backend.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity;

import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.start.Terminal;
import com.lkl.cloudpos.service.LklDeviceService;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

import android.view.ViewGroup;
import android.widget.TimePicker;
import com.ixdenex.wangwang.ui.activity.setting.collect.CollectActivity;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity;
import org.robolectric.shadows.ShadowDialog;

import com.ixdenex.stubs.printer.NetworkPrinter;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentListActivity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import com.calrovel.ble.BLE;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.ui.activity.setting.ble.BLEFindActivity;
import com.ixdenex.wangwang.ui.activity.setting.ble.BLEStatusActivity;

import com.calrovel.widget.flingswipe.SwipeFlingAdapterView;
import com.ixdenex.wangwang.ui.activity.setting.equipment.MerchantNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the settings grid, each run on the backend stand-in after a cashier login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set in login and stopped in stop; tests set its token field to null before login calls so
     * those calls go without the earlier session.
     */
    private Backend backend;

    @Before
    public void login() throws Exception {
        backend = new Backend().start();
        Share.get().saveIsOfficialLogin(true);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Clicks the grid tile at an adapter position. Robolectric does not lay views out by itself,
     * and a RecyclerView binds no view holders before layout, so findViewHolderForAdapterPosition
     * would return null; the grid is therefore measured and laid out on a 1080 x 1920 area first.
     * Idling the main looper then runs whatever the click posted, such as showing a dialog.
     */
    static void tile(SettingActivity settings, int position) {
        RecyclerView grid = settings.findViewById(R.id.rv_setting);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the activity's support fragments for a DialogFragment whose dialog exists and
     * returns the first view with the id found in such a dialog; with none it returns null, and
     * the caller's performClick then fails the test with a NullPointerException.
     */
    static View dialogView(SettingActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = ((DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void exitLogsOutToLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exit shows a confirmation dialog fragment; its ok button can only be found through
        // dialogView after the looper has run.
        settings.findViewById(R.id.rtv_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(settings, R.id.rtv_ok).performClick();
        waitForScreen(settings, LoginActivity.class);
        // Logout leaves an empty token in Share, not a null one.
        assertEquals("", Share.get().getToken());
        // Asking the backend after logout checks the server side as well as Share:
        // system/surplusLife must answer with code 10003.
        assertEquals(10003, backend.call("system/surplusLife").getIntValue("code"));
    }

    /** A paid order of the cashier: 3 rice 6.00 + meal fee 2 x 2.00 + commission 1.00 = 11.00 cash. */
    void paidOrder() throws Exception {
        // The order number is read as orderNo and then passed to cashPayment as outTradeNo.
        String no = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data")
                .getJSONObject("orderMainModel").getString("orderNo");
        // Paying 20 in cash against 11.00 leaves change; the summaries later must show 11.00
        // received and 11.00 cash, not the 20 handed over.
        backend.call("cashPay/cashPayment?outTradeNo=" + no + "&paidUpAmount=20");
    }

    /** A Lakala terminal, its brand saved as login saves it; its printer's paper is empty. */
    static void lakalaTerminal() {
        // Sets the device brand, model and id; POS-0001 is the device id that later backend logins
        // in these tests use.
        Terminal.play("LANDI", "A7", "POS-0001");
        Share.get().saveManufacturer(PosType.LA_KA_LA.getPosType());
        // Emptying the paper first means any later LklDeviceService.paper() text comes from this
        // test alone.
        LklDeviceService.clearPaper();
    }

    @Test
    public void shiftHandoverPrintsAndLogsOut() throws Exception {
        // The paid order is created before the handover screen opens, since the totals it then
        // loads must include it.
        paidOrder();
        lakalaTerminal();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tile 1 asks for credentials in a dialog before HandoverActivity starts; 8888/admin888
        // are filled in and confirmed.
        tile(settings, 1);
        ((EditText) dialogView(settings, R.id.et_user)).setText("8888");
        ((EditText) dialogView(settings, R.id.et_pwd)).setText("admin888");
        dialogView(settings, R.id.rtv_ok).performClick();
        // waitForScreen returns the started intent rather than a live activity, so the handover
        // screen is built from it.
        Intent handover = waitForScreen(settings, HandoverActivity.class);
        HandoverActivity h = Robolectric.buildActivity(HandoverActivity.class, handover).setup().get();
        TextView paid = h.findViewById(R.id.tv_complete_amount);
        // Totals load asynchronously, so the test polls until 11.00 appears.
        Backend.waitFor(() -> paid.getText().toString().contains("11.00"));
        assertEquals(h.getString(R.string.has_pay_list) + "1" + h.getString(R.string.unit_portion),      // orders are counted whole
                ((TextView) h.findViewById(R.id.tv_complete_order)).getText().toString());
        h.findViewById(R.id.tv_print).performClick();
        waitForScreen(h, LoginActivity.class);
        String paper = String.join("", LklDeviceService.paper());
        // Worked from the order: 11.00 received over 1 order gives 11.00 per order, and over the 2
        // guests gives 5.50 per person.
        assertTrue(paper, paper.contains("交班单") && paper.contains("实收金额:11.00") && paper.contains("客单价:11.00")
                && paper.contains("人均消费:5.50") && paper.contains("现金支付:11.00"));
        assertEquals("", Share.get().getToken());
        // The handed-over shift's end is where the next shift starts.
        backend.token = null;
        backend.token = backend.call("login/login?userName=1001&password=123456&deviceId=POS-0001").getJSONObject("data").getString("token");
        // A positive shiftEndTime shows that printing the handover closed the shift on the server.
        assertTrue(backend.call("system/validateShift?userName=1001&password=123456").getJSONObject("data").getLongValue("shiftEndTime") > 0);
    }

    @Test
    public void handoverWithEndBeforeStartPrintsNoEarlierSummary() throws Exception {
        paidOrder();
        lakalaTerminal();
        // Built directly, without the grid tile and its credentials dialog.
        HandoverActivity h = Robolectric.buildActivity(HandoverActivity.class).setup().get();
        TextView paid = h.findViewById(R.id.tv_complete_amount);
        Backend.waitFor(() -> paid.getText().toString().contains("11.00"));
        // The cashier then picks an end an hour before the shift's start, and taps print.
        java.util.Date start = org.robolectric.util.ReflectionHelpers.getField(h, "startTime");
        // 3600 * 1000L is one hour in milliseconds; with the end before the start, the print tap
        // must leave the paper empty.
        h.setShiftTimes(start, new java.util.Date(start.getTime() - 3600 * 1000L));
        h.findViewById(R.id.tv_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", String.join("", LklDeviceService.paper()));
    }

    @Test
    public void cashSummaryOfOrdersIsShownAndPrinted() throws Exception {
        paidOrder();
        lakalaTerminal();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tile 2 shows the same credentials dialog and then opens CollectActivity.
        tile(settings, 2);
        ((EditText) dialogView(settings, R.id.et_user)).setText("8888");
        ((EditText) dialogView(settings, R.id.et_pwd)).setText("admin888");
        dialogView(settings, R.id.rtv_ok).performClick();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class,
                waitForScreen(settings, CollectActivity.class)).setup().get();
        // From 00:00 today (start picker) to now, order cashier only.
        collect.findViewById(R.id.bt_time1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The content view of the time dialog holds a layout whose child 1 is the TimePicker and
        // child 2 the confirming view, so these positions are tied to that layout.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) picker.getChildAt(0);
        ((TimePicker) root.getChildAt(1)).setCurrentHour(0);
        ((TimePicker) root.getChildAt(1)).setCurrentMinute(0);
        // Setting 00:00 before confirming makes the range start at midnight today.
        root.getChildAt(2).performClick();
        collect.findViewById(R.id.cb_chargeOrder).performClick();
        collect.findViewById(R.id.bt_fast_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gatherIntent = waitForScreen(collect, GatherActivity.class);
        // The gather screen is opened with the way extra "3" for this choice, and the test pins
        // that value.
        assertEquals("3", gatherIntent.getStringExtra("way"));
        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class, gatherIntent).setup().get();
        TextView total = gather.findViewById(R.id.order_money_tv);
        // Polls until the gather screen's total reads exactly 11.00.
        Backend.waitFor(() -> total.getText().toString().equals("11.00"));
        gather.findViewById(R.id.right_IV).performClick();
        String paper = String.join("", LklDeviceService.paper());
        // 6.0 matches 3 x 2.0 of the rice alone, apart from meal fee and commission.
        assertTrue(paper, paper.contains("经营小票") && paper.contains("订单收银") && paper.contains("实收金额:11.00")
                && paper.contains("主食: 6.0") && paper.contains("现金支付:11.00"));
        // The span from 00:00 to the end time is printed as days, hours and minutes.
        Matcher span = Pattern.compile("(\\d\\d):(\\d\\d)\n共计 : (\\d+)天(\\d+)小时(\\d+)分钟").matcher(paper);
        assertTrue(paper, span.find());
        // Since the range starts at 00:00, the span equals the printed end time: an end of 14:07
        // must print 0天14小时7分钟, compared as "0,14,7". parseInt drops the leading zero of "07" so
        // it matches the unpadded minutes.
        assertEquals("0," + Integer.parseInt(span.group(1)) + "," + Integer.parseInt(span.group(2)),
                span.group(3) + "," + span.group(4) + "," + span.group(5));
    }

    @Test
    public void posInfoMerchantNumberThenUnbind() throws Exception {
        // With HE_ZI saved, the info screen offers the merchant-number edit that
        // SettingsScreensTest finds hidden.
        Share.get().saveManufacturer(PosType.HE_ZI.getPosType());
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        list.findViewById(R.id.tv_pos).performClick();
        EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class,
                waitForScreen(list, EquipmentInfoActivity.class)).setup().get();
        assertEquals("POS-0001", ((TextView) info.findViewById(R.id.tv_device_id)).getText().toString());
        info.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.search_ET)).setText("HZ-778899");
        input.findViewById(R.id.rtv_ok).performClick();
        // Saving happens asynchronously, so the test polls Share before checking the label.
        Backend.waitFor(() -> "HZ-778899".equals(Share.get().getHeiziMerchantId()));
        assertEquals("HZ-778899", ((TextView) info.findViewById(R.id.tv_merchant_id)).getText().toString());
        // "Where is it?" opens the swipe guide: a left swipe moves to the second card.
        info.findViewById(R.id.tv_where).performClick();
        MerchantNumActivity guide = Robolectric.buildActivity(MerchantNumActivity.class,
                waitForScreen(info, MerchantNumActivity.class)).setup().get();
        SwipeFlingAdapterView cards = guide.findViewById(R.id.swipeflingadapterview);
        // After the left swipe and an idle, the second indicator dot must show the selected
        // drawable.
        cards.swipeLeft();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dot_selected, shadowOf(((android.widget.ImageView) guide.findViewById(R.id.indicator_two)).getDrawable()).getCreatedFromResId());

        info.findViewById(R.id.tv_unbind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the unbind dialog must end on the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_BT).performClick();
        waitForScreen(info, LoginActivity.class);
        // The device is no longer known: login now answers 20006.
        backend.token = null;
        assertEquals(20006, backend.call("login/login?userName=1001&password=123456&deviceId=POS-0001").getIntValue("code"));
    }

    @Test
    public void networkPrinterConnectsAndTestPrints() throws Exception {
        NetworkPrinter printer = new NetworkPrinter();
        // NetworkPrinter listens on DEFAULT_PORT; stopping it in finally frees the port even when
        // an assertion fails.
        printer.start(NetworkPrinter.DEFAULT_PORT);
        try {
            // Points the backend's printer record at this machine, so the printer entry the screen
            // loads names the local listener.
            backend.server.setPrinterHost("127.0.0.1");
            EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
            list.findViewById(R.id.tv_net_printer).performClick();
            EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class,
                    waitForScreen(list, EquipmentInfoActivity.class)).setup().get();
            android.widget.ListView printers = info.findViewById(R.id.lv_printer);
            // The adapter count reaches 1 once the printer list has loaded from the backend.
            Backend.waitFor(() -> printers.getAdapter().getCount() == 1);
            // getView with a null convertView builds a fresh row from the adapter, and the row's
            // connect and test buttons are clicked on it.
            View row = printers.getAdapter().getView(0, null, printers);
            row.findViewById(R.id.tv_print_connect).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // awaitJobs waits up to 10000 ms for one print job, whose text must carry the
            // connect-success message.
            String text = NetworkPrinter.text(printer.awaitJobs(1, 10000).get(0));
            assertTrue(text, text.contains(info.getString(R.string.printer_connect_success)));
            row.findViewById(R.id.tv_print_test).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String test = info.getString(R.string.print_test_success);
            // The test-print job arrives after the connect job, so all received jobs are searched.
            Backend.waitFor(() -> printer.jobs().stream().anyMatch(j -> NetworkPrinter.text(j).contains(test)));
        } finally {
            printer.stop();
        }
    }

    @Test
    public void bluetoothPrinterFoundConnectedAndTestPrinted() throws Exception {
        // Both Bluetooth permissions are granted and the adapter is switched on before any screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        DBManager.get().init(RuntimeEnvironment.getApplication()); // done by the splash screen at start
        // Clearing saved printers means the single entry read from the DAO later is the one picked
        // in this test.
        DBManager.get().getDaoSession().getBleInfoDao().deleteAll();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        list.findViewById(R.id.tv_ble).performClick();
        BLEFindActivity find = Robolectric.buildActivity(BLEFindActivity.class, waitForScreen(list, BLEFindActivity.class)).setup().get();
        // The printer answers the scan.
        find.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55")));
        // Idling delivers the ACTION_FOUND broadcast to the find screen, which must then list
        // exactly that device.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView devices = find.findViewById(R.id.lv_ble_device);
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals("00:11:22:33:44:55", ((BluetoothDevice) devices.getAdapter().getItem(0)).getAddress());
        // Clicking the row must save the device and open BLEStatusActivity.
        devices.performItemClick(null, 0, 0);
        BLEStatusActivity status = Robolectric.buildActivity(BLEStatusActivity.class, waitForScreen(find, BLEStatusActivity.class)).setup().get();
        assertEquals("00:11:22:33:44:55", DBManager.get().getDaoSession().getBleInfoDao().queryBuilder().list().get(0).getAddress());
        Backend.waitFor(() -> status.getString(R.string.ble_connected).equals(((TextView) status.findViewById(R.id.tv_connect)).getText().toString()));
        // The sink yields whatever the app writes to the connected socket.
        java.io.InputStream sink = shadowOf(BLE.get().btBtSocket).getOutputStreamSink();
        status.findViewById(R.id.tv_print_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] buf = new byte[256];
        // One read of up to 256 bytes is taken, and its bytes are decoded as GBK to find the test
        // text.
        int n = sink.read(buf);
        assertTrue(new String(buf, 0, n, "GBK").contains("测试打印成功"));
    }

    @Test
    public void testPrintToAPrinterGoneOffShowsItDisconnected() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DBManager.get().init(RuntimeEnvironment.getApplication()); // done by the splash screen at start
        DBManager.get().getDaoSession().getBleInfoDao().deleteAll();
        // A saved printer entry lets the status screen connect on open without a scan.
        DBManager.get().getDaoSession().getBleInfoDao().insertOrReplace(
                new com.calrovel.ble.BleInfo(null, "Printer", "00:11:22:33:44:55", true, "123"));
        BLEStatusActivity status = Robolectric.buildActivity(BLEStatusActivity.class).setup().get();
        TextView state = status.findViewById(R.id.tv_connect);
        Backend.waitFor(() -> status.getString(R.string.ble_connected).equals(state.getText().toString()));
        try {
            shadowOf(BLE.get().btBtSocket).getOutputStreamSink().close();   // the printer is switched off
            status.findViewById(R.id.tv_print_test).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the write to the closed sink, the state label must read disconnect_try.
            assertEquals(status.getString(R.string.disconnect_try), state.getText().toString());
        } finally {
            // Closing the socket in finally keeps the connection held by the BLE singleton from
            // reaching later tests.
            BLE.get().btBtSocket.close();
        }
    }
}
