/*
 * Robolectric tests that pay one order from PayWayActivity by each route, run against a Backend
 * started before and stopped after every test. Each test opens PayWay on an order created on the
 * server and clicks a payment control. The test then plays the other side by hand: it builds the
 * screen that was started, feeds in a scanned code, confirms on the server or returns a terminal's
 * result. waitStarted pops the next started intent and checks its target, so the tests see screens
 * in the order they start. Success is read from the next screen and, where checked, from the
 * order's mainStatus of 2 on the server.
 */
package com.ixdenex.wangwang.ui.activity.payway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.util.Base64;
import com.calrovel.share.Share;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPay2Activity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.discount.DiscountActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.QRCodeSaoActivity;
import com.ixdenex.wangwang.ui.activity.qrcode.ScanPicture;
import com.lkl.cloudpos.payment.activity.MainMenuActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Pay-an-order routes that start on PayWayActivity: a discount pick, member card, points code, the customer's payment code on each channel and the card terminals of Sunmi and Lakala. */
@RunWith(RobolectricTestRunner.class)
public class PayByCodeTest {

    private final Backend backend = new Backend();
    private JSONObject order;
    private PayWayActivity pay;

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Channel 3 is the default before each test, and tests for other channels save their own
        // payPos after this.
        Share.get().savePayPos(3);
        // The server totals this one-dish order, and the tests expect 115.00 due.
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=1&mainDesk=A1&foodDetails="
                + URLEncoder.encode("1,4,,宫保鸡丁,28.0,1,份,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
    }

    @After
    public void tearDown() {
        // Unregistering the activity from the default EventBus keeps it from getting events in
        // later tests.
        if (pay != null && EventBus.getDefault().isRegistered(pay)) EventBus.getDefault().unregister(pay);
        backend.stop();
    }

    private PayWayActivity openPayWay() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "ConfirmOrderActivity");
        // Jackson reads the fastjson order into OrderMain so that it can travel in the bundle as a
        // Serializable.
        bundle.putSerializable("orderMain", new ObjectMapper().readValue(order.toJSONString(), OrderMain.class));
        pay = Robolectric.buildActivity(PayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtras(bundle)).setup().get();
        Backend.waitFor(() -> true);
        return pay;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the next call sees the screen
     * started after it.
     */
    private Intent waitStarted(Activity a, Class<?> cls) throws InterruptedException {
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void discountPickRecomputesDue() throws Exception {
        openPayWay();
        pay.ll_choose_discount.performClick();
        // Robolectric does not launch the started screen, so the test builds DiscountActivity from
        // the intent PayWay sent.
        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class, waitStarted(pay, DiscountActivity.class)).setup().get();
        android.support.v7.widget.RecyclerView list = discount.findViewById(R.id.rv_discount);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());   // 115.00 meets both coupons
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(0) would have no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.rl_discount_title).performClick();                 // first row: 9折优惠 (10% off 115.00)
        discount.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(() -> pay.tv_money_pay.getText().toString().endsWith("103.50"));
        assertEquals("9折优惠", pay.tv_show_discount.getText().toString());
        assertTrue(pay.tv_money_discount.getText().toString().endsWith("11.50"));     // 115.00 - 11.50 = 103.50
        assertTrue(discount.isFinishing());

        Thread.sleep(600);
        pay.rrl_xjpay.performClick();                                       // the pick is priced again for cash
        // Cash gets the discounted 103.50, not 115.00.
        assertEquals("103.50", waitStarted(pay, com.ixdenex.wangwang.ui.activity.paycashier.PayCashierActivity.class).getStringExtra("payMoney"));
    }

    @Test
    public void memberCardByCode() throws Exception {
        openPayWay();
        pay.rrl_qiyu_card.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();           // card by QR code
        Backend.waitFor(() -> true);
        // The member code is the card number and the current time joined by "|", encrypted by aes
        // below.
        String memberCode = aes("VIP001|" + System.currentTimeMillis(), "PLACEHOLDER_KEY2");   // the member's app shows this
        // ScanPicture.show hands the code to the scanner screen PayWay started, as if the camera
        // had read it.
        ScanPicture.show(waitStarted(pay, QRCodeSaoActivity.class), memberCode);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rtv_ok) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rtv_ok).performClick();
        Intent paid = waitStarted(pay, ConfirmPay2Activity.class);
        assertEquals(2, backend.call("order/findOrder?orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus"));
        // ConfirmPay2Activity receives the same outTradeNo as the order.
        assertEquals(paid.getStringExtra("outTradeNo"), order.getString("outTradeNo"));
    }

    @Test
    public void pointsCode() throws Exception {
        openPayWay();
        pay.rrl_qiyu_sao.performClick();
        ScanPicture.show(waitStarted(pay, QRCodeSaoActivity.class), "66129999");      // a code no points account holds
        // The refusal appears as a toast, so the test waits on the toast's text.
        Backend.waitFor(() -> "积分码无效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600);
        pay.rrl_qiyu_sao.performClick();
        ScanPicture.show(waitStarted(pay, QRCodeSaoActivity.class), "66120099");      // not a WeChat (13) / Alipay (28) code
        waitStarted(pay, ConfirmPayActivity.class);
        // The points query records the full 115.0 due.
        assertEquals(115.0, backend.call("manager/usercenter/ltfpay/query").getJSONObject("data").getDoubleValue("amount"), 0.001);
    }

    @Test
    public void customerCodeWithPolling() throws Exception {
        openPayWay();
        Thread.sleep(600);
        pay.rrl_wxpay_sao.performClick();                                   // customer's WeChat code, channel 3
        ScanPicture.show(waitStarted(pay, QRCodeSaoActivity.class), "13P4567890");   // "P": the customer still confirms (49996)
        Thread.sleep(500);
        Backend.waitFor(() -> true);
        // No screen may start before the customer confirms.
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        // The server marks the payment confirmed, and PayWay finds this on a later poll.
        backend.call("pay/confirm?outTradeNo=" + order.getString("outTradeNo"));
        // The loop runs up to three rounds. Each round moves the main looper clock 10 s to fire
        // the scheduled poll, then gives its request real time to finish, and the loop ends early
        // once a screen starts.
        for (int i = 0; i < 3 && shadowOf(pay).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));      // next poll of wechatBrushPay/callBack
            Thread.sleep(300);
            Backend.waitFor(() -> true);
        }
        waitStarted(pay, ConfirmPayActivity.class);
    }

    /** A code that needs the guest's password: the guest confirms on the phone a second later, while the POS asks whether it is paid. */
    private void payByCodeWithPassword(int payPos) throws Exception {
        Share.get().savePayPos(payPos);
        openPayWay();
        Thread.sleep(600);
        pay.rrl_wxpay_sao.performClick();
        ScanPicture.show(waitStarted(pay, QRCodeSaoActivity.class), "13P4567890");
        // The guest confirms from another thread one second later, so the confirmation lands while
        // PayWay is already waiting on the code payment.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                backend.call("pay/confirm?outTradeNo=" + order.getString("outTradeNo"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        // Reaching ConfirmPayActivity shows that PayWay found the payment after the late
        // confirmation.
        waitStarted(pay, ConfirmPayActivity.class);
    }

    @Test
    public void channelOneCodeWithPasswordCompletesWhenTheGuestConfirms() throws Exception {
        payByCodeWithPassword(1);                                           // 41110, then one industrial/pos/queryorder
    }

    @Test
    public void channelFourCodeWithPasswordCompletesWhenTheGuestConfirms() throws Exception {
        payByCodeWithPassword(4);                                           // 49996 with the order number, then its query
    }

    @Test
    public void lakalaCardPaymentReachesTheTerminal() throws Exception {
        // On Lakala hardware with payPos 2, the card button goes to the Lakala terminal.
        Share.get().saveManufacturer(com.ixdenex.wangwang.match.PosType.LA_KA_LA.getPosType());
        Share.get().savePayPos(2);
        openPayWay();
        pay.rrl_ylpay.performClick();
        // The terminal is started for a result, so the test watches the for-result list.
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(MainMenuActivity.class.getName(), sent.intent.getComponent().getClassName());
        // The amount is sent as the string "115.0", the double's text rather than a value with two
        // decimals.
        assertEquals("115.0", sent.intent.getStringExtra("amt"));
        // Building the terminal activity runs its create step. Its result code and intent are then
        // handed back to PayWay as the terminal's answer.
        ShadowActivity terminal = shadowOf(Robolectric.buildActivity(MainMenuActivity.class, sent.intent).create().get());
        shadowOf(pay).receiveResult(sent.intent, terminal.getResultCode(), terminal.getResultIntent());
        shadowOf(pay).getNextStartedActivity();                             // the terminal, taken above
        waitStarted(pay, ConfirmPayActivity.class);                          // the terminal's answer reached the server
        assertEquals(2, backend.call("order/findOrder?orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus"));
    }

    @Test
    public void umsScanWithoutMemberInfoIsReported() throws Exception {
        // This answer has no memInfo field, and amt 11500 is in fen, that is 115.00.
        umsScanIsReported("{\"resCode\":\"00\",\"resDesc\":\"交易成功\",\"amt\":\"11500\",\"traceNo\":\"000001\",\"payNo\":\"134567890\"}");
    }

    @Test
    public void umsScanWithMemberInfoThatIsNoJsonIsReported() throws Exception {
        // memInfo holds plain text instead of JSON, and the payment must still be reported.
        umsScanIsReported("{\"resCode\":\"00\",\"resDesc\":\"交易成功\",\"amt\":\"11500\",\"traceNo\":\"000001\",\"payNo\":\"134567890\",\"memInfo\":\"微信\"}");
    }

    /** The payment app reports the paid scan with this answer; the order is paid on the server. */
    private void umsScanIsReported(String transData) throws Exception {
        Share.get().saveManufacturer(com.ixdenex.wangwang.match.PosType.LIAN_DI_A8.getPosType());
        Share.get().savePayPos(2);
        openPayWay();
        pay.rrl_wxpay_sao.performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("扫一扫", sent.intent.getStringExtra("transId"));
        // resultCode is the string "0", and transData is the raw JSON answer passed in.
        Intent paid = new Intent().putExtra("resultCode", "0").putExtra("transData", transData);
        shadowOf(pay).receiveResult(sent.intent, Activity.RESULT_OK, paid);
        shadowOf(pay).getNextStartedActivity();                             // the payment app, taken above
        waitStarted(pay, ConfirmPayActivity.class);                          // the payment reached the server
        assertEquals(2, backend.call("order/findOrder?orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus"));
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, a fixed 16-byte IV and the key's bytes,
     * and returns the result as Base64. A key that is not 16, 24 or 32 bytes makes init throw.
     */
    static String aes(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("PLACEHOLDER_IV16".getBytes()));
        return Base64.encode(c.doFinal(text.getBytes("UTF-8")));
    }

    @Test
    public void sunmiTerminalPaysThroughItsPaymentApp() throws Exception {
        Share.get().saveManufacturer(com.ixdenex.wangwang.match.PosType.SHANG_MI_P1.getPosType());
        Share.get().savePayPos(2);
        openPayWay();
        pay.rrl_ylpay.performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent sent = shadowOf(pay).getNextStartedActivity();
        // A Sunmi P1 with payPos 2 hands the card payment to the Sunmi payment app through an
        // implicit intent.
        assertEquals("sunmi.payment.L3", sent.getAction());
        assertEquals(0, sent.getIntExtra("paymentType", -1));   // card, as the pay manager reads the card-payment name
        assertEquals(11500L, sent.getLongExtra("amount", 0));   // 115.00 in fen
        // Creating the payment app's activity from the sent intent, then idling the looper, runs
        // its reply, after which the server shows the order paid.
        Robolectric.buildActivity(com.sunmi.payment.L3PaymentActivity.class, sent).create();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(2, backend.call("order/findOrder?orderNo=" + order.getString("orderNo"))
                .getJSONObject("data").getJSONObject("orderMainGiftReturnModel").getIntValue("mainStatus"));
    }
}
