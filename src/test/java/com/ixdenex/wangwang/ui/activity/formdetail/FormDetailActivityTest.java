/*
 * Robolectric tests of the order detail screen against a local backend. Each test creates its
 * orders through backend calls, then opens the screen either from an intent with a Bundle or by
 * tapping the order's row on the order list's paid tab. Setup resets Ordering, marks the terminal
 * as ESUM and wires the serial print service binding, so printed jobs land in
 * SerialPortService.paper(). Teardown unregisters every opened detail screen from the shared
 * default EventBus so registrations do not carry into later tests. Helpers build AA split orders
 * and orders paid in cash or through a given payment request, and they perform the
 * reverse-checkout manager sign-in.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.server.serial.SerialPortService;
import com.calrovel.share.Share;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.CancelReasonDialog;
import com.ixdenex.wangwang.dialog.InvoiceDialog;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.start.Terminal;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Order detail: the lines and creation time of an unpaid order; a paid order's payment, invoice and reverse checkout (from the paid tab). */
@RunWith(RobolectricTestRunner.class)
public class FormDetailActivityTest {

    private final Backend backend = new Backend();
    /**
     * Every detail screen a test builds, including re-created ones, so tearDown can reach each of
     * them.
     */
    private final List<FormDetailActivity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend.start();
        Ordering.fresh();
        // an ESUM terminal: the app binds its serial print service and prints the detail screen's jobs there
        Share.get().saveManufacturer(PosType.ESUM.getPosType());
        ComponentName service = new ComponentName("com.android.serialchat", "com.android.server.serial.SerialPortService");
        // Binding an intent with the serial action, package and this component yields
        // SerialPortService.BINDER, so the app's bind succeeds inside Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.server.serial").setPackage("com.android.serialchat").setComponent(service), service, SerialPortService.BINDER);
    }

    @After
    public void tearDown() {
        for (FormDetailActivity detail : opened) {
            if (EventBus.getDefault().isRegistered(detail)) EventBus.getDefault().unregister(detail);
        }
        backend.stop();
    }

    @Test
    public void detailShowsTheLines() throws Exception {
        // The foodDetails value is one comma-separated dish line naming 米饭; it is URL-encoded
        // because it holds Chinese text and empty fields.
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        // The screen is opened straight from an intent rather than through the list, so these
        // extras are all it is told about the order.
        Bundle bundle = new Bundle();
        bundle.putInt("mainStatus", 1);
        bundle.putString("orderNo", order.getString("orderNo"));
        bundle.putBoolean("isPaidOrder", false);
        bundle.putString("fromActivity", "FormActivity");
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FormDetailActivity.class).putExtras(bundle)).setup().get();
        opened.add(detail);
        // The lines load asynchronously from the backend, so the test polls until the adapter
        // holds at least one row.
        Backend.waitFor(() -> detail.listView.getAdapter() != null && detail.listView.getAdapter().getCount() > 0);
        assertEquals("米饭", ((com.ixdenex.wangwang.response.bean.OrderDetail) detail.listView.getAdapter().getItem(0)).getFoodName());
        // The expected time is createAt, in milliseconds, formatted as yyyy/MM/dd HH:mm in the
        // JVM's default zone, which is the form the screen must show.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(order.getLongValue("createAt"))),
                detail.timeTV.getText().toString());
    }

    /** A split order with one AA share paid (status 10): its detail offers to go on paying the rest. */
    @Test
    public void unsettledSplitOrderGoesOnToPayTheRest() throws Exception {
        JSONObject order = aaSplitOrder();
        // Records one paid share of 5.5, so the split is only partly settled, matching mainStatus
        // 10 below.
        backend.call("order/saveFenBiOrderInfo?payType=1&payMoney=5.5&outTradeNo=" + order.getString("outTradeNo"));
        Bundle bundle = new Bundle();
        bundle.putInt("mainStatus", 10);
        bundle.putString("orderNo", order.getString("orderNo"));
        bundle.putString("fromActivity", "FormActivity");
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FormDetailActivity.class).putExtras(bundle)).setup().get();
        opened.add(detail);
        // The title turning to the unsettled-split text shows the order has loaded before the
        // go-on-pay tap.
        Backend.waitFor(() -> detail.getString(R.string.fenbi_no_close_detail).contentEquals(detail.center_TV.getText()));
        Ordering.tap(detail.getWindow().getDecorView(), detail.getString(R.string.go_on_pay));
        // The screen the tap opens must receive the extra tag with the value AaTag.
        assertEquals("AaTag", Backend.waitForScreen(detail, FenBiPayWayActivity.class).getStringExtra("tag"));
    }

    @Test
    public void paidOrderShowsItsPaymentAndPrintsItsInvoice() throws Exception {
        // One pay-first and one after-meal order, both checked with the same steps in the loop.
        String payFirst = cashPaidOrder(0);
        String afterMeal = cashPaidOrder(1);
        FormActivity forms = paidTab();
        for (String no : new String[]{payFirst, afterMeal}) {
            FormDetailActivity detail = open(forms, no);
            assertEquals(detail.getString(R.string.form_title2), detail.center_TV.getText().toString());
            assertEquals("现金支付", ((TextView) detail.findViewById(R.id.pay_ways_TV)).getText().toString());
            // Only the pattern is checked, because the payment time comes from the backend.
            assertTrue(((TextView) detail.findViewById(R.id.pay_time_TV)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));

            Ordering.tap(detail.getWindow().getDecorView(), detail.getString(R.string.form_detail_invoice));
            // Page count before the invoice choice, so only output printed after it is searched.
            int printed = SerialPortService.paper().size();
            Dialog invoice = Ordering.dialog(InvoiceDialog.class);
            invoice.findViewById(R.id.ele_rv).performClick();                 // electronic invoice: its QR code printed
            Backend.waitFor(() -> String.join("", SerialPortService.paper().subList(printed, SerialPortService.paper().size())).contains("printQRCodeForInvoice"));
            // Dismissed before the loop opens the second order's detail.
            invoice.dismiss();
        }
    }

    /** On a Sunmi P1, the brand its login picks: the electronic invoice's QR code and the print icon's order on its printer. */
    @Test
    public void sunmiP1PrintsTheInvoiceAndTheOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.server.serial");   // no ESUM serial print service here
        // From here on, sunmi.paper() collects what this terminal's printer receives.
        Terminal sunmi = Terminal.play("SUNMI", "P1", "POS-0001");
        // The login screen is set up before the order is opened, so its brand choice is made
        // before anything prints.
        Robolectric.buildActivity(LoginActivity.class).setup();
        String no = cashPaidOrder(0);
        FormDetailActivity detail = open(paidTab(), no);
        Ordering.tap(detail.getWindow().getDecorView(), detail.getString(R.string.form_detail_invoice));
        Ordering.dialog(InvoiceDialog.class).findViewById(R.id.ele_rv).performClick();
        // Expected QR entry: the backend's invoice page URL for this order number, in the
        // bracketed form the Sunmi printer records.
        String qr = "[qr " + backend.server.getUrl() + "invoice/page?orderNo=" + no + "]";
        Backend.waitFor(() -> sunmi.paper().stream().anyMatch(p -> p.contains(qr) && p.contains(detail.getString(R.string.scan_code))));

        // Count taken so the order print is searched only among pages after the invoice.
        int printed = sunmi.paper().size();
        // The right icon of the title bar prints the order, whose dish name must then appear.
        detail.right_IV.performClick();
        Backend.waitFor(() -> String.join("", sunmi.paper().subList(printed, sunmi.paper().size())).contains("米饭"));
    }

    /** A paid AA split: the detail's link lists the shares under the AA title, also after the screen is re-created (a rotation). */
    @Test
    public void aaSplitDetailKeepsItsSharesWhenTheScreenIsRecreated() throws Exception {
        JSONObject order = aaSplitOrder();
        // Each share is half of mainMoney, formatted by NumberFormat.dTs, and the dialog must show
        // that same text after the unit sign.
        String share = NumberFormat.dTs(order.getDoubleValue("mainMoney") / 2);
        for (int paid = 0; paid < 2; paid++) {
            // Two shares are paid, so the split is fully settled and the order appears on the paid
            // tab.
            backend.call("order/saveFenBiOrderInfo?payType=1&payMoney=" + share + "&outTradeNo=" + order.getString("outTradeNo"));
        }
        ActivityController<FormDetailActivity> screen = screen(paidTab(), order.getString("orderNo"));
        // Opens the shares dialog, a DialogFragment added under the tag FormDetailActivity.
        Ordering.tap(screen.get().getWindow().getDecorView(), screen.get().getString(R.string.data_fenbi_detail));
        for (int shown = 0; shown < 2; shown++) {
            // The second pass re-creates the activity as a rotation would; the new instance joins
            // opened so tearDown unregisters it too.
            if (shown == 1) opened.add(screen.recreate().get());
            FormDetailActivity detail = screen.get();
            // Looked up from the current activity on each pass, because re-creation restores the
            // fragment into the new activity's manager.
            View box = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity")).getDialog().getWindow().getDecorView();
            Ordering.layout(box);
            assertNotNull(Ordering.withText(box, detail.getString(R.string.data_aa_detail)));
            assertNotNull(Ordering.withText(box, detail.getString(R.string.unit_money) + share));
        }
    }

    @Test
    public void reverseCheckoutOfACashOrderLeavesItUnpaid() throws Exception {
        String no = cashPaidOrder(0);
        FormDetailActivity detail = open(paidTab(), no);
        // Wrong password first: a toast reports the error and no cancel-reason dialog may appear.
        managerCheck(detail, "8888", "wrong");
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The reason dialog would use the same fragment tag, so the type check shows it was not
        // opened.
        assertFalse(detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity") instanceof CancelReasonDialog);

        // The wait keeps the second sign-in tap from being dropped.
        Thread.sleep(600);                                                   // eventClick drops taps within 500 ms
        managerCheck(detail, "8888", "admin888");
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity") instanceof CancelReasonDialog);
        Fragment reason = detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity");
        View box = ((CancelReasonDialog) reason).getDialog().getWindow().getDecorView();
        Ordering.layout(box);
        // Picks the reason 钱款收错, then confirms, which sends the reverse checkout.
        Ordering.withText(box, "钱款收错").performClick();
        box.findViewById(R.id.rtv_ok).performClick();
        // The title returning to form_title1 shows the order as unpaid again on screen.
        Backend.waitFor(() -> detail.getString(R.string.form_title1).contentEquals(detail.center_TV.getText()));
        JSONObject order = backend.call("order/findOrder?sortType=0&orderNo=" + no).getJSONObject("data").getJSONObject("orderMainGiftReturnModel");
        // The backend must agree: status back to 1 and one reverse checkout counted.
        assertEquals(1, order.getIntValue("mainStatus"));
        assertEquals(1, order.getIntValue("reverseNumber"));
    }

    @Test
    public void reverseCheckoutOfAFuiouOrderRefundsItThere() throws Exception {
        // Only the payment request differs from the cash case; the reverse steps and the expected
        // status of 1 are the same.
        String no = paidOrder(0, "fypay/pos/wechat?authCode=134567890123&orderType=WECHAT&outTradeNo=");   // the guest's code, Fuiou channel
        FormDetailActivity detail = open(paidTab(), no);
        managerCheck(detail, "8888", "admin888");
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity") instanceof CancelReasonDialog);
        View box = ((CancelReasonDialog) detail.getSupportFragmentManager().findFragmentByTag("FormDetailActivity")).getDialog().getWindow().getDecorView();
        Ordering.layout(box);
        Ordering.withText(box, "钱款收错").performClick();
        box.findViewById(R.id.rtv_ok).performClick();                      // payBank 富友支付: fy/refund by the order's id
        Backend.waitFor(() -> detail.getString(R.string.form_title1).contentEquals(detail.center_TV.getText()));
        JSONObject order = backend.call("order/findOrder?sortType=0&orderNo=" + no).getJSONObject("data").getJSONObject("orderMainGiftReturnModel");
        assertEquals(1, order.getIntValue("mainStatus"));
    }

    /** An order of one dish, split AA in two at the backend. */
    private JSONObject aaSplitOrder() throws Exception {
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        // The split is set by the order's numeric id, while payments against it use its
        // outTradeNo.
        backend.call("order/setFenBiType?fenBiType=2&fenBiNumber=2&mainId=" + order.getLongValue("id"));
        return order;
    }

    /** An order of one dish, paid in cash at the backend: pay-first (isAfterMeal 0) or after-meal (1). */
    private String cashPaidOrder(int afterMeal) throws Exception {
        return paidOrder(afterMeal, "cashPay/cashPayment?paidUpAmount=20&outTradeNo=");
    }

    /** An order of one dish, paid at the backend by the given payment request (ending in outTradeNo=). */
    private String paidOrder(int afterMeal, String payment) throws Exception {
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&isAfterMeal=" + afterMeal
                + "&foodDetails=" + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        // The payment request is completed with the order's outTradeNo, while callers get back
        // orderNo, the number the list rows show.
        backend.call(payment + order.getString("outTradeNo"));
        return order.getString("orderNo");
    }

    /** The order lists (the home page's 订单 tile) on their paid tab. */
    private FormActivity paidTab() {
        FormActivity forms = Robolectric.buildActivity(FormActivity.class).setup().get();
        forms.findViewById(R.id.rtv_pay).performClick();
        return forms;
    }

    /** Taps the order's row on the paid tab and opens the detail screen it starts. */
    private FormDetailActivity open(FormActivity forms, String orderNo) throws Exception {
        return screen(forms, orderNo).get();
    }

    private ActivityController<FormDetailActivity> screen(FormActivity forms, String orderNo) throws Exception {
        View list = forms.getWindow().getDecorView();
        // Rows load asynchronously, so each poll lays out the window again before searching for
        // the order number.
        Backend.waitFor(() -> { Ordering.layout(list); return Ordering.withText(list, orderNo) != null; });
        Ordering.tap(list, orderNo);
        // Under Robolectric the row tap only records the started intent, so the detail activity is
        // built from that intent here.
        ActivityController<FormDetailActivity> screen = Robolectric.buildActivity(FormDetailActivity.class, shadowOf(forms).getNextStartedActivity()).setup();
        opened.add(screen.get());
        // Returns once the detail's list has an adapter, meaning its order data has arrived.
        Backend.waitFor(() -> screen.get().listView.getAdapter() != null);
        return screen;
    }

    /** Reverse checkout's sign-in: 反结账, then the manager's account and password. */
    private static void managerCheck(FormDetailActivity detail, String user, String password) {
        Ordering.tap(detail.getWindow().getDecorView(), detail.getString(R.string.form_detail_cancel_paid));
        // The newest shown dialog is taken as the manager check the tap opened.
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.et_user)).setText(user);
        ((EditText) check.findViewById(R.id.et_pwd)).setText(password);
        check.findViewById(R.id.rtv_ok).performClick();
        // Runs the queued main-thread work so the sign-in request is under way before the caller
        // starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
