package com.ixdenex.wangwang.match;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.printer.a920.ShadowMonPrinter;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.start.Terminal;
import com.ixdenex.wangwang.ui.activity.SplashActivity;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;
import com.ixdenex.wangwang.ui.activity.setting.gather.GatherActivity;
import com.ixdenex.wangwang.ui.activity.setting.handover.HandoverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;


/**
 * From the start, on each brand's terminal with the brand chosen at login: a placed order, a cash
 * summary and a handover print on the terminal's printer, and a card payment is taken by its
 * payment app, as far as the backend stand-in answers what each needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMonPrinter.class, instrumentedPackages = "pax.util")
public class TerminalStartTest {

    private final Backend backend = new Backend();
    private Terminal terminal;

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Plays the terminal and starts the app on it as the start does: the launcher, then the login
     * screen, which picks the brand, then the home screen.
     */
    private void start(String maker, String model) throws Exception {
        terminal = Terminal.play(maker, model, "POS-0001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("1001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        Robolectric.buildActivity(MainActivity.class, Backend.waitForScreen(login, MainActivity.class)).setup();
    }

    /** Waits until the terminal's printer has put more on paper; what it added. */
    private String printed(int before) throws InterruptedException {
        Backend.waitFor(() -> terminal.paper().size() > before);
        List<String> paper = terminal.paper();
        return String.join("\n", paper.subList(before, paper.size()));
    }

    /** Two 宫保鸡丁 ordered on desk A1 for two guests. */
    private ConfirmOrderActivity placeOrder() throws Exception {
        CacheData.FOODS.clear();
        FoodBean food = new FoodBean();
        food.setId(1L);
        food.setFoodName("宫保鸡丁");
        food.setFoodType(1);
        food.setUnitType(1);
        food.setUnitName("份");
        food.setSpecificationType(1);
        food.setPresentPrice(28);
        food.setSelectCount(2);
        food.getCalculatePrice();
        food.setFoodStr(0);
        CacheData.FOODS.add(food);
        Desk desk = new Desk("A1");
        desk.setId(1L);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        bundle.putInt("guests", 2);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bundle", bundle)).setup().get();
        TextView total = confirm.findViewById(R.id.tv_totalmoney);
        Backend.waitFor(() -> total.getText().toString().endsWith("61.00"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        return confirm;
    }

    /** Places the order and waits for its receipt on the terminal's printer. */
    private ConfirmOrderActivity placedOrderPrints() throws Exception {
        int paper = terminal.paper().size();
        ConfirmOrderActivity confirm = placeOrder();
        String receipt = printed(paper);
        assertTrue(receipt, receipt.contains("宫保鸡丁"));
        return confirm;
    }

    /** Today's cash summary and the handover, each printed on the terminal's printer. */
    private void summaryAndHandoverPrint() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        String today = String.format("%tY/%<tm/%<td 00:00", midnight);
        int paper = terminal.paper().size();
        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatherActivity.class).putExtra("starttime", midnight.getTime())
                        .putExtra("endtime", new Date()).putExtra("way", "1,2,3")).setup().get();
        TextView summed = gather.findViewById(R.id.order_money_tv);
        Backend.waitFor(() -> summed.getText().toString().equals("61.00"));        // the layout shows 0.00 until the summary comes
        gather.findViewById(R.id.right_IV).performClick();
        String summary = printed(paper);
        assertTrue(summary, summary.contains(today));

        paper = terminal.paper().size();
        HandoverActivity handover = Robolectric.buildActivity(HandoverActivity.class).setup().get();
        TextView paid = handover.findViewById(R.id.tv_complete_amount);
        Backend.waitFor(() -> paid.getText().toString().matches(".*\\d"));           // the label alone until the summary comes
        handover.findViewById(R.id.tv_print).performClick();
        String shift = printed(paper);
        assertTrue(shift, shift.contains(today));
    }

    private boolean paid(String orderNo) {
        try {
            return backend.call("order/findOrder?orderNo=" + orderNo).getJSONObject("data")
                    .getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus") == 2;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next trade sent to an app other than this one. */
    private static ShadowActivity.IntentForResult paymentApp(Activity from) {
        ShadowActivity.IntentForResult sent;
        do {
            sent = shadowOf(from).getNextStartedActivityForResult();
        } while (sent != null && sent.intent.getComponent() != null
                && sent.intent.getComponent().getPackageName().equals(from.getPackageName()));
        return sent;
    }

    /** The order just placed is paid by card: the terminal's payment app takes the trade and answers. */
    private void paysByCard(ConfirmOrderActivity confirm) throws Exception {
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing()));
        Ordering.dialog(CustomDialog.class).findViewById(R.id.ok_BT).performClick();
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, Backend.waitForScreen(confirm, PayWayActivity.class)).setup().get();
        String orderNo = backend.call("order/findOrderByDeskId?mainDeskId=1").getJSONArray("data").getJSONObject(0).getString("orderNo");
        Backend.waitFor(() -> true);
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // what the app started before the payment
        }
        pay.findViewById(R.id.rrl_ylpay).performClick();

        // The Weipos cashier is a library and answers at once; the other payment apps are started.
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        Backend.waitFor(() -> paid(orderNo) || (sent[0] = paymentApp(pay)) != null);
        if (sent[0] != null) {
            Intent trade = sent[0].intent;
            String app = trade.getComponent() != null ? trade.getComponent().getClassName()
                    : pay.getPackageManager().resolveActivity(trade, 0).activityInfo.name;
            ShadowActivity answer = shadowOf(Robolectric.buildActivity(Class.forName(app).asSubclass(Activity.class),
                    new Intent(trade)).create().get());
            if (sent[0].requestCode >= 0) shadowOf(pay).receiveResult(trade, answer.getResultCode(), answer.getResultIntent());
        }
        Backend.waitFor(() -> paid(orderNo));
    }

    /** The order is paid by card, then the paid screen prints the 结账单 on the terminal's printer. */
    private void paidScreenPrintsTheStatement(ConfirmOrderActivity confirm) throws Exception {
        paysByCard(confirm);
        int paper = terminal.paper().size();
        // PayWayActivity starts the paid screen; Robolectric keeps one list of started screens for the app.
        Robolectric.buildActivity(ConfirmPayActivity.class, Backend.waitForScreen(confirm, ConfirmPayActivity.class)).setup();
        String statement = printed(paper);
        assertTrue(statement, statement.contains("结账单") && statement.contains("宫保鸡丁"));
    }

    /** Its card payment runs in PayByCodeTest. */
    @Test
    public void sunmi() throws Exception {
        start("SUNMI", "P1");
        placedOrderPrints();
        summaryAndHandoverPrint();
    }

    /** The paid screen prints the 结账单 on the Lakala printer. */
    @Test
    public void lakala() throws Exception {
        start("LANDI", "A7");
        paidScreenPrintsTheStatement(placedOrderPrints());
        summaryAndHandoverPrint();
    }

    @Test
    public void cpay() throws Exception {
        start("LANDI", "K9");
        paysByCard(placedOrderPrints());
        summaryAndHandoverPrint();
    }

    /**
     * The payment app's answer opens the paid screen, whose 结账单 comes out on the A8's printer.
     * The printer logs the device service out after each print and the app logs in again only
     * after a trade of the payment app, so no summary or handover prints after the statement.
     */
    @Test
    public void landiA8() throws Exception {
        start("LANDI", "APOS A8");
        paidScreenPrintsTheStatement(placedOrderPrints());
    }

    @Test
    public void weipos() throws Exception {
        start("tormerix", "WPOS-3");
        paysByCard(placedOrderPrints());
        summaryAndHandoverPrint();
    }

    @Test
    public void pax() throws Exception {
        start("PAX", "A920");
        paysByCard(placedOrderPrints());
        summaryAndHandoverPrint();
    }

    /** The app takes no card payment on WellPay. */
    @Test
    public void wellpay() throws Exception {
        start("WELLPAY", "P8");
        placedOrderPrints();
        summaryAndHandoverPrint();
    }

    /** The cash box's SDK is a library in the app; its printer's service is not played. */
    @Test
    public void cashBox() throws Exception {
        start("alps", "BOX");
        paysByCard(placeOrder());
    }

    @Test
    public void esum() throws Exception {
        start("Sprocomm", "E1");
        placedOrderPrints();
        summaryAndHandoverPrint();
    }
}
