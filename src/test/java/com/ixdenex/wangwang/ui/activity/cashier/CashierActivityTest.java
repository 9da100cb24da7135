/*
 * Drives CashierActivity under Robolectric against a local Backend that is started before each
 * test and stopped after it. Tests type amounts, click the fragments' controls and follow each
 * started activity by building it from the captured intent. started() waits for that intent and
 * checks its class, and page() finds an attached fragment by type. Tests that need another pay
 * position unregister the old fragments from EventBus and build a fresh CashierActivity. tearDown
 * unregisters the fragments still on the bus.
 */
package com.ixdenex.wangwang.ui.activity.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.PayWaittingDialog;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.ui.activity.SelectTimeActivity;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;
import com.ixdenex.wangwang.ui.fragment.chargefree.ChargeFreeFragment;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/** Cashier hub: a free amount goes to Pay an order; a fixed amount is paid by the customer's code; the history lists the bills. */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own Backend.
     */
    private final Backend backend = new Backend();
    private CashierActivity cashier;

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Saved before the activity is built; tests that need another position save it and then
        // build a new CashierActivity.
        Share.get().savePayPos(3);
        cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        // Runs work posted during setup so the fragments are attached before page() looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide and outlives the activity, so fragments left
        // registered would receive later tests' events; the check skips fragments that never
        // registered.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
        }
        backend.stop();
    }

    private <T extends Fragment> T page(Class<T> cls) {
        // Fails with an AssertionError naming the class when no fragment of that type is attached,
        // rather than returning null.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls + " not shown");
    }

    private Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // peek leaves the intent queued until it appears, then get consumes it, so a later call
        // sees only the starts that follow.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void freeAmountGoesToPayment() throws Exception {
        ChargeFreeFragment free = page(ChargeFreeFragment.class);
        ((EditText) free.getView().findViewById(R.id.et_total_money)).setText("50");
        ((EditText) free.getView().findViewById(R.id.et_not_join_money)).setText("10");
        free.getView().findViewById(R.id.rtv_confirm).performClick();
        Intent toPay = started(cashier, PayWayActivity.class);
        assertEquals("ChargeFreeFragment", toPay.getStringExtra("fromActivity"));
        // The typed total of 50 goes through as allMoney; the 10 not-join amount is not part of
        // this extra.
        assertEquals(50.0, toPay.getDoubleExtra("allMoney", 0), 0.001);

        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, toPay).setup().get();
        Thread.sleep(600);
        pay.findViewById(R.id.rrl_xjpay).performClick();                       // the server opens a free-amount bill
        Intent cash = started(pay, PayCashierActivity.class);
        // The amount arrives formatted with two decimals, 50 becoming "50.00".
        assertEquals("50.00", cash.getStringExtra("payMoney"));
        // The backend answers a free-amount bill with an order number starting with F.
        assertTrue(cash.getStringExtra("orderNo").startsWith("F"));
        EventBus.getDefault().unregister(pay);
    }

    @Test
    public void fixedAmountByCustomerCodeThenHistory() throws Exception {
        // This code is accepted, unlike the five-digit code of the turned-down test.
        ChargeRegularFragment regular = scanForTwelve("134567890");
        TextView result = regular.getView().findViewById(R.id.tv_qr_result);
        Backend.waitFor(() -> result.getText().toString().contains("1"));

        View historyIcon = cashier.findViewById(R.id.iv_right_second);          // the history icon of this tab
        // A layout pass gives the views real sizes; without it the icon's height stays 0 and the
        // check fails.
        Ordering.layout(cashier.getWindow().getDecorView());
        assertTrue(historyIcon.isShown() && historyIcon.getHeight() > 0);
        historyIcon.performClick();
        CashierHistoryActivity history = Robolectric.buildActivity(CashierHistoryActivity.class, started(cashier, CashierHistoryActivity.class)).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_cashier);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);         // the 12.00 bill
        // A second bill of 8 is opened and paid in cash straight through the backend, outside the
        // screen, so the list shows it only after it is queried again.
        String bill = backend.call("order/giftReturnValuationNew?orderSource=1&originalMoney=8&clearMoney=0&noDiscountMoney=0&payOrderType=2")
                .getJSONObject("data").getJSONObject("orderCollectMoneyModel").getString("orderNo");
        backend.call("cashPay/cashPayment?outTradeNo=" + bill + "&paidUpAmount=8");         // another bill meanwhile
        // Waits a second so the cash bill's time falls before the "now" that the range
        // confirmation sends, which is precise to the second.
        Thread.sleep(1000);                                                    // the range is sent to the second
        history.findViewById(R.id.tv_right).performClick();
        SelectTimeActivity times = Robolectric.buildActivity(SelectTimeActivity.class, started(history, SelectTimeActivity.class)).setup().get();
        times.findViewById(R.id.rtv_confirm).performClick();                  // today up to now: asks again
        // Two rows now: the scanned 12.00 bill and the 8 paid in cash.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        EventBus.getDefault().unregister(history);
    }

    /** On the server's scan route a code it turns down counts as a failed payment, and the count shows it. */
    @Test
    public void fixedAmountCodeTurnedDownCountsAsFailed() throws Exception {
        // tearDown only sees the last activity's fragments, so those of the activity built in
        // setUp are unregistered here before it is replaced.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) EventBus.getDefault().unregister(f);
        Share.get().savePayPos(1);                                             // industrial/pos/sweepcode
        cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        ChargeRegularFragment regular = scanForTwelve("12345");                // too short: 2001
        TextView result = regular.getView().findViewById(R.id.tv_qr_result);
        // The result line ends with the failed label and ":1", so exactly one failure was counted.
        Backend.waitFor(() -> result.getText().toString().endsWith(App.getStr(R.string.defeated) + ":1"));
    }

    /** When the sixth status query of a scanned payment fails, the next payment is started once. */
    @Test
    public void fixedAmountSixthFailedQueryStartsTheNextPaymentOnce() throws Exception {
        Ordering.tap(cashier.getWindow().getDecorView(), App.getStr(R.string.cashier_title3));
        ChargeRegularFragment regular = page(ChargeRegularFragment.class);
        // A shown waiting dialog is put into the private waittingDialog field so queryorderFail
        // finds the state it would have after a real scan.
        PayWaittingDialog waiting = new PayWaittingDialog(cashier);
        waiting.show();
        ReflectionHelpers.setField(regular, "waittingDialog", waiting);
        while (shadowOf(cashier).getNextStartedActivity() != null) ;
        regular.queryorderFail(6);
        int scans = 0;
        // Polls for 5 s, idling the looper each time and counting every QRCodeSaoActivity start,
        // so a second start within that window fails the assertion.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(cashier).getNextStartedActivity()) != null; ) {
                if (QRCodeSaoActivity.class.getName().equals(next.getComponent().getClassName())) scans++;
            }
        }
        assertEquals(1, scans);
    }

    /** On a UMS terminal a paid scan whose member info is no JSON is still reported and counted. */
    @Test
    public void fixedAmountTerminalScanWithUnreadableMemberInfoCountsAsPaid() throws Exception {
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) EventBus.getDefault().unregister(f);
        // Position 2 with the LA_KA_LA_YL manufacturer sends the payment to the terminal's app by
        // startActivityForResult instead of the scan screen.
        Share.get().savePayPos(2);
        Share.get().saveManufacturer(PosType.LA_KA_LA_YL.getPosType());
        cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        ChargeRegularFragment regular = twelveByWeChat();
        Backend.waitFor(() -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        Intent trade = shadowOf(cashier).getNextStartedActivityForResult().intent;   // the terminal's payment app
        // receiveResult delivers the terminal's reply to onActivityResult; resCode "00" with
        // amount 12.00 is a paid trade, and memInfo holds plain text rather than JSON.
        shadowOf(cashier).receiveResult(trade, Activity.RESULT_OK, new Intent().putExtra("transData",
                "{\"resCode\":\"00\",\"resDesc\":\"交易成功\",\"amt\":\"12.00\",\"payNo\":\"134567890123456789\",\"memInfo\":\"微信\"}"));
        TextView result = regular.getView().findViewById(R.id.tv_qr_result);
        Backend.waitFor(() -> result.getText().toString().contains(App.getStr(R.string.success) + ":1"));
    }

    /** The fixed-amount tab: 12.00 typed, WeChat chosen, the customer's code scanned. */
    private ChargeRegularFragment scanForTwelve(String code) throws Exception {
        ChargeRegularFragment regular = twelveByWeChat();
        // The scan screen's intent is handed to ScanPicture.show together with the code, standing
        // for the customer's code being read.
        com.ixdenex.wangwang.ui.activity.qrcode.ScanPicture.show(started(cashier, QRCodeSaoActivity.class), code);
        return regular;
    }

    /** The fixed-amount tab: 12.00 typed, WeChat chosen. */
    private ChargeRegularFragment twelveByWeChat() throws Exception {
        Ordering.tap(cashier.getWindow().getDecorView(), App.getStr(R.string.cashier_title3));
        ChargeRegularFragment regular = page(ChargeRegularFragment.class);
        regular.getView().findViewById(R.id.rtv_money).performClick();
        // The amount dialog is the latest one shown, opened by the rtv_money click.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.search_ET)).setText("12");
        amount.findViewById(R.id.rtv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle and the pause let the amount settle on the tab before WeChat is chosen.
        Thread.sleep(600);
        regular.getView().findViewById(R.id.ll_wxpay).performClick();
        return regular;
    }
}
