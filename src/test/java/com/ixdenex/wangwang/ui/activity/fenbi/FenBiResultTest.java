/*
 * Runs a split payment end to end on an order created in setUp on desk A1 with two guests, whose
 * total the screens show as 11.00. split() opens the pay screen with that order, picks the AA or
 * the by-amount split, and returns the intent for the share screen. payShareInCash() pays the
 * current share in cash and returns the intent of the screen that follows. goOn() checks the first
 * share's success screen and continues. overview() opens the final screen and checks the list, the
 * printed receipt and the order's status on the backend. Each test pays two shares: two equal
 * halves, or 4.00 and then the remaining 7.00.
 */
package com.ixdenex.wangwang.ui.activity.fenbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.fenbi.aapay.AaPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.sunmi.impl.V1Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;


/** An 11.00 order split on the pay screen and paid share by share in cash, each share through the screens, to the overview. */
@RunWith(RobolectricTestRunner.class)
public class FenBiResultTest {

    private final Backend backend = new Backend();
    private JSONObject order;

    @Before
    public void setUp() throws Exception {
        backend.start();
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        // Waits because the start may follow a backend reply, then checks that the started screen
        // is the expected one.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The pay screen, the split chosen by its button (ll_aa or ll_freedom); the share screen it opens. */
    private Intent split(int button) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "ConfirmOrderActivity");
        // The pay screen takes the order as a serializable OrderMain, so the backend's JSON is
        // mapped onto that class with Jackson.
        bundle.putSerializable("orderMain", new ObjectMapper().readValue(order.toJSONString(), OrderMain.class));
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtras(bundle)).setup().get();
        Backend.waitFor(() -> true);
        pay.findViewById(button).performClick();
        // The by-amount split goes straight to the share screen, while AA first asks for the
        // number of payers.
        if (button == R.id.ll_freedom) return started(pay, FenBiPayWayActivity.class);
        AaPayActivity aa = Robolectric.buildActivity(AaPayActivity.class, started(pay, AaPayActivity.class)).setup().get();
        aa.findViewById(R.id.tv_confirm).performClick();                 // two guests, as ordered
        return started(aa, FenBiPayWayActivity.class);
    }

    /** Cash for the share on the share screen, handed over exactly; the screen the payment leads to. */
    private static Intent payShareInCash(FenBiPayWayActivity shares) throws Exception {
        Thread.sleep(600);                                               // one click per 500 ms
        shares.findViewById(R.id.rrl_xjpay).performClick();
        PayCashierActivity cash = Robolectric.buildActivity(PayCashierActivity.class, started(shares, PayCashierActivity.class)).setup().get();
        okKey(cash.getWindow().getDecorView()).performClick();          // "完成" on the pad
        // The next screen is either a share's success screen or the overview after the last share,
        // so the caller checks which one it is.
        Backend.waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        return shadowOf(cash).getNextStartedActivity();
    }

    /** The first share's success screen; "go on" brings the share screen back, asked again. */
    private static void goOn(Intent success, String paid) {
        assertEquals(FenBiSuccessActivity.class.getName(), success.getComponent().getClassName());
        FenBiSuccessActivity ok = Robolectric.buildActivity(FenBiSuccessActivity.class, success).setup().get();
        // The paid amount is checked by its ending, after any currency sign.
        assertTrue(((TextView) ok.findViewById(R.id.tv_payed_money)).getText().toString().endsWith(paid));
        ok.findViewById(R.id.tv_go_on).performClick();
    }

    /** The overview after the last share: both shares listed, the receipt printed, the order paid. */
    private void overview(Intent over) throws Exception {
        assertEquals(FenBiOverActivity.class.getName(), over.getComponent().getClassName());
        // Terminal and statement printing are set before the screen is built, so its receipt goes
        // to the P1 printer whose paper is read below.
        Share.get().saveManufacturer(PosType.SHANG_MI_P1.getPosType());
        Share.get().saveStatementPrint(true);
        // Paper length before the screen opens, so the wait can tell a new print from earlier
        // output.
        int printed = V1Printer.paper().size();
        FenBiOverActivity screen = Robolectric.buildActivity(FenBiOverActivity.class, over).setup().get();
        ListView detail = screen.findViewById(R.id.lv_fenbi_detail);
        // Both the list adapter and the print arrive after replies, so the wait needs both.
        Backend.waitFor(() -> detail.getAdapter() != null && V1Printer.paper().size() > printed);
        assertEquals(2, detail.getAdapter().getCount());
        assertTrue(String.join("", V1Printer.paper()).contains("米饭"));
        assertEquals(2, backend.call("order/findOrder?orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus"));
    }

    @Test
    public void aaSplitPaidInTwoShares() throws Exception {
        FenBiPayWayActivity shares = Robolectric.buildActivity(FenBiPayWayActivity.class, split(R.id.ll_aa)).setup().get();
        TextView current = shares.findViewById(R.id.tv_current_money);
        // 11.00 shared by the 2 guests gives 5.50 as the first share.
        Backend.waitFor(() -> "¥5.50".equals(current.getText().toString()));
        goOn(payShareInCash(shares), "5.50");
        ViewGroup paidShares = shares.findViewById(R.id.afl_pay_detail);
        // The first paid share shows up as a detail row once the share screen reloads.
        Backend.waitFor(() -> paidShares.getChildCount() == 1);
        overview(payShareInCash(shares));
    }

    @Test
    public void splitByAmountPaidInTwoParts() throws Exception {
        FenBiPayWayActivity shares = Robolectric.buildActivity(FenBiPayWayActivity.class, split(R.id.ll_freedom)).setup().get();
        EditText money = shares.findViewById(R.id.et_money);
        // The hint shows the unpaid amount, which is the whole 11.0 before any payment.
        Backend.waitFor(() -> "11.0".contentEquals(money.getHint()));
        money.setText("4");
        goOn(payShareInCash(shares), "4.00");
        // 11.0 − 4 = 7.0 is left unpaid after the first part.
        Backend.waitFor(() -> "7.0".contentEquals(money.getHint()));
        overview(payShareInCash(shares));                               // an empty field pays what is left
    }

    /**
     * Depth-first search of the view tree for the button labelled 完成. It returns the first match,
     * or null if there is none.
     */
    private static View okKey(View v) {
        if (v instanceof Button && "完成".contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = okKey(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
