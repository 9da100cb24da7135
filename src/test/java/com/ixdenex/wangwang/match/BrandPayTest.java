/*
 * Starts a device payment through PayManagerImpl.smartPay for each PosType and checks how the
 * brand's payment app, box or service answers. App-based brands are checked through answer, which
 * takes the Intent sent for a result, checks its request code and creates the payment activity
 * from it. Box and service brands are checked through a posPayCallBack event on EventBus, caught
 * by PaidListener. setUp gives every test a fresh activity and one order, 1234 with outTradeNo
 * T3001, which some tests extend with a brand's pay object before paying.
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.hezi.HeZiInitManager;
import com.ixdenex.wangwang.printer.n910.TongLianPayManager;
import com.ixdenex.wangwang.share.Event;
import com.alibaba.fastjson.JSON;
import com.allinpay.usdk.core.data.RequestData;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.AppHelper;
import com.dorsaza.tss.mastercontrol.TransActivity;
import com.dralero.cpay.paycomponent.EntryActivity;
import com.lkl.cloudpos.payment.activity.MainMenuActivity;
import com.sankuai.poscashier.activity.cashier.ErpCashierHomeActivity;
import com.sxf.library.SxfPosAidlListener;
import com.sxf.library.SxfPosAidlService;
import com.sxf.library.bean.PosEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A device payment through PayManagerImpl.smartPay is taken and answered by each brand's payment app or box. */
@RunWith(RobolectricTestRunner.class)
public class BrandPayTest {
    private Activity activity;
    private PostGetInfoEntity order;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        order = new PostGetInfoEntity();
        // Money is held in hundredths, as the answers show: 1234 comes back as "12.34" from the
        // UMS and K9 apps, that is 1234 / 100.
        order.setMoney(1234);
        order.setOutTradeNo("T3001");
        order.setOrderInfo("A1 ");
    }

    /** Runs the payment app on the Intent the terminal was sent; its result code. */
    private ShadowActivity answer(Class<? extends Activity> app, int requestCode) {
        // getNextStartedActivityForResult removes the Intent from the queue, and the request code
        // must be the one the payment app was started with.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, sent.requestCode);
        // Only create() runs, so the result the tests read is whatever the payment activity has
        // set by the end of onCreate.
        return shadowOf(Robolectric.buildActivity(app, sent.intent).create().get());
    }

    private void lakalaOrder() {
        // LakalaPayVo is an inner class, so it is built from order; the LA_KA_LA and LA_KA_LA_T1
        // tests set it before paying.
        PostGetInfoEntity.LakalaPayVo vo = order.new LakalaPayVo();
        vo.setOrderTimeStamp("20261217020000");
        order.setLakalaPayVo(vo);
    }

    @Test
    public void lakalaCardPayment() {
        Share.get().saveManufacturer(PosType.LA_KA_LA.getPosType());
        lakalaOrder();
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        ShadowActivity app = answer(MainMenuActivity.class, 10);
        assertEquals(Activity.RESULT_OK, app.getResultCode());
        // The transaction detail returned by the app is expected to carry outTradeNo T3001.
        assertTrue(app.getResultIntent().getStringExtra("txndetail").contains("T3001"));
    }

    /** Newland N910: the card payment's name as the pay screen passes it starts a bank card sale in the Allinpay app. */
    @Test
    public void newlandCardPayment() {
        Share.get().saveManufacturer(PosType.TONG_LIAN_N910.getPosType());
        new PayManagerImpl().smartPay(activity, activity.getString(com.ixdenex.wangwang.R.string.yl_pay), order);

        // peek leaves the Intent queued, so answer can still take it below.
        RequestData sale = (RequestData) shadowOf(activity).peekNextStartedActivityForResult().intent.getSerializableExtra("REQUEST");
        assertEquals("100100001", sale.getValue("BUSINESS_ID"));                 // bank card, not QR
        // A result code of 0 is Activity.RESULT_CANCELED.
        assertEquals(0, answer(com.allinpay.usdk.MainActivity.class, TongLianPayManager.SEND_USDK_REQUEST).getResultCode());
    }

    /** Newland N900: the card payment goes to the CIB payment app under the order's own number. */
    @Test
    public void newlandN900CardPaymentCarriesTheOrderNumber() {
        Share.get().saveManufacturer(PosType.NEW_LAND_N900.getPosType());
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.cibfintech.cib.omnipay", sent.getComponent().getPackageName());
        // The data extra is a Map whose transactionId is expected to equal outTradeNo.
        assertEquals("T3001", ((Map<?, ?>) sent.getSerializableExtra("data")).get("transactionId"));
    }

    @Test
    public void lakalaT1QrPayment() {
        Share.get().saveManufacturer(PosType.LA_KA_LA_T1.getPosType());
        lakalaOrder();
        new PayManagerImpl().smartPay(activity, "微信扫码支付", order);

        // The QR payment on LA_KA_LA_T1 goes through the same MainMenuActivity and request code 10
        // as the card test.
        ShadowActivity app = answer(MainMenuActivity.class, 10);
        assertEquals(Activity.RESULT_OK, app.getResultCode());
    }

    @Test
    public void meituanTerminalCardPayment() {
        Share.get().saveManufacturer(PosType.LA_KA_LA_MT.getPosType());
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        ShadowActivity app = answer(ErpCashierHomeActivity.class, 10);
        assertEquals(Activity.RESULT_OK, app.getResultCode());
        // erp_order_id in the answer is expected to be the order's outTradeNo.
        assertEquals("T3001", app.getResultIntent().getStringExtra("erp_order_id"));
    }

    public static class PaidListener {
        /**
         * Boolean rather than boolean, so null (no event arrived) stays apart from FALSE (payment
         * failed).
         */
        Boolean paid;

        @Subscribe
        public void onEvent(Event.posPayCallBack event) {
            paid = event.isSuccess;
        }
    }

    @Test
    public void cashBoxScanPayment() {
        Share.get().saveManufacturer(PosType.HE_ZI.getPosType());
        Share.get().saveHeiziMerchantId("M0001");
        HeZiInitManager.getInstance().init();                 // sign-in, as MainActivity does
        PostGetInfoEntity.HeziPayVo vo = order.new HeziPayVo();
        vo.setTransactionId("TX1");
        vo.setSign("signed");
        // The box payment carries a transaction id and a sign in HeziPayVo.
        order.setHeziPayVo(vo);
        PaidListener listener = new PaidListener();
        EventBus.getDefault().register(listener);
        try {
            // The result must be posted within smartPay, since the listener is unregistered before
            // the assertion.
            new PayManagerImpl().smartPay(activity, "微信扫码支付", order);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(Boolean.TRUE, listener.paid);
    }

    /** The UMS app's trade answer, as PayWayActivity reads it. */
    private static JSONObject trade(ShadowActivity app) {
        assertEquals(Activity.RESULT_OK, app.getResultCode());
        // filterTransResult turns the result Intent into a map whose transData is a JSON string,
        // parsed here into an object.
        return JSON.parseObject(AppHelper.filterTransResult(app.getResultIntent()).get("transData"));
    }

    @Test
    public void umsTerminalCardPayment() {
        Share.get().saveManufacturer(PosType.LA_KA_LA_YL.getPosType());
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        JSONObject trade = trade(answer(TransActivity.class, AppHelper.TRANS_REQUEST_CODE));
        assertEquals("00", trade.getString("resCode"));
        // A resCode of "00" goes with amt "12.34", which is the 1234 of setUp in hundredths.
        assertEquals("12.34", trade.getString("amt"));
    }

    @Test
    public void paxA920ScanPaymentTellsTheWallet() {
        Share.get().saveManufacturer(PosType.PAX.getPosType());
        // The code is given to TransActivity before paying, for the scan it will answer.
        TransActivity.presentCode("280012345678901234");
        new PayManagerImpl().smartPay(activity, "支付宝扫码支付", order);

        JSONObject trade = trade(answer(TransActivity.class, AppHelper.TRANS_REQUEST_CODE));
        assertEquals("交易成功", trade.getString("resDesc"));
        // memInfo is itself a JSON string, so it is parsed again to read channelName.
        assertEquals("支付宝", JSON.parseObject(trade.getString("memInfo")).getString("channelName"));
    }

    @Test
    public void shengTengK9PaysInTheInstalledCashierApp() {
        Share.get().saveManufacturer(PosType.SHENG_TENG_YUN_K9.getPosType());
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());   // no cashier app yet

        android.content.pm.PackageInfo cashier = new android.content.pm.PackageInfo();
        cashier.packageName = "com.dralero.cpay.payment";
        // A package under that name is installed before the second smartPay, which is then
        // expected to start EntryActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cashier);
        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        // Request code 101, and trans_amt "12.34" for the 1234 in setUp.
        ShadowActivity app = answer(EntryActivity.class, 101);
        assertEquals(Activity.RESULT_OK, app.getResultCode());
        assertEquals("12.34", app.getResultIntent().getStringExtra("trans_amt"));
    }

    /** SXF: a payment service that dies when the trade is handed over answers it as failed. */
    @Test
    public void suiXingFuServiceThatCannotStartTheTradeFailsThePayment() {
        Share.get().saveManufacturer(PosType.SUI_XING_FU.getPosType());
        // Only start is overridden; it throws DeadObjectException, a RemoteException, at the
        // moment the trade is handed over.
        SxfPosAidlService.Stub died = new SxfPosAidlService.Stub() {
            @Override
            public void start(SxfPosAidlListener listener, PosEntity posEntity) throws RemoteException {
                throw new DeadObjectException();
            }
        };
        // Binding to this Intent hands back the throwing stub, so the bind made by smartPay
        // connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.pax.usdk.service.SxfPosService").setPackage("com.pax.usdk"),
                new ComponentName("com.pax.usdk", "com.pax.usdk.service.SxfPosService"), died);
        PaidListener listener = new PaidListener();
        EventBus.getDefault().register(listener);
        try {
            new PayManagerImpl().smartPay(activity, "刷卡支付", order);
            // Idling runs the bind and the failure while the listener is still registered.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(Boolean.FALSE, listener.paid);
    }
}
