package com.ixdenex.wangwang.ui.activity.fenbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.ui.activity.fenbi.aapayway.FenBiPayWayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.sunmi.impl.V1Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** AA split of 11.00 in two shares: after one share the next is offered; after the last, the overview prints the receipt. */
@RunWith(RobolectricTestRunner.class)
public class FenBiResultTest {

    private final Backend backend = new Backend();
    private final TestScheduler clock = new TestScheduler();
    private JSONObject order;
    private FenBiPayWayActivity shares;

    @Before
    public void setUp() throws Exception {
        backend.start();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        backend.call("order/setFenBiType?mainId=" + order.getLongValue("id") + "&fenBiType=2&fenBiNumber=2");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        if (shares != null && EventBus.getDefault().isRegistered(shares)) EventBus.getDefault().unregister(shares);
        backend.stop();
    }

    private Intent intent(Class<?> cls, double paid) {
        Bundle b = new Bundle();
        b.putLong("orderId", order.getLongValue("id"));
        b.putString("outTradeNo", order.getString("outTradeNo"));
        b.putString("orderNo", order.getString("orderNo"));
        b.putString("fromActivity", "PayWayActivity");
        b.putString("tag", "AaTag");
        b.putDouble("mainMoney", 11.0);
        b.putDouble("havePaidMoney", paid);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b);
    }

    private void payShare(double money) throws Exception {
        backend.call("order/saveFenBiOrderInfo?mainId=" + order.getLongValue("id") + "&payType=1&isRecord=1&payMoney=" + money
                + "&outTradeNo=" + order.getString("outTradeNo"));
    }

    @Test
    public void oneShareThenTheNext() throws Exception {
        shares = Robolectric.buildActivity(FenBiPayWayActivity.class, intent(FenBiPayWayActivity.class, 0)).setup().get();
        TextView current = shares.findViewById(R.id.tv_current_money);
        Backend.waitFor(() -> "¥5.5".equals(current.getText().toString()) || "¥5.50".equals(current.getText().toString()));
        payShare(5.5);
        FenBiSuccessActivity ok = Robolectric.buildActivity(FenBiSuccessActivity.class, intent(FenBiSuccessActivity.class, 5.5)).setup().get();
        assertTrue(((TextView) ok.findViewById(R.id.tv_payed_money)).getText().toString().endsWith("5.50"));
        assertTrue(((TextView) ok.findViewById(R.id.tv_unpayed_money)).getText().toString().endsWith("5.50"));

        current.setText("");
        clock.advanceTimeBy(6, TimeUnit.SECONDS);                          // back by itself after 5 s
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isFinishing());
        assertTrue(!shares.isFinishing());
        Backend.waitFor(() -> current.getText().toString().startsWith("¥5.5"));   // the share screen asked again (RefreshFenBiWay)
        assertEquals(1, ((android.view.ViewGroup) shares.findViewById(R.id.afl_pay_detail)).getChildCount());   // the paid share
    }

    @Test
    public void lastShareOverview() throws Exception {
        Share.get().saveManufacturer(PosType.SHANG_MI_P1.getPosType());
        Share.get().saveStatementPrint(true);
        int printed = V1Printer.paper().size();
        payShare(5.5);
        payShare(5.5);
        FenBiOverActivity over = Robolectric.buildActivity(FenBiOverActivity.class, intent(FenBiOverActivity.class, 11)).setup().get();
        ListView detail = over.findViewById(R.id.lv_fenbi_detail);
        Backend.waitFor(() -> detail.getAdapter() != null && V1Printer.paper().size() > printed);
        assertEquals(2, detail.getAdapter().getCount());                  // both shares listed
        assertTrue(String.join("", V1Printer.paper()).contains("米饭"));
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(over.isFinishing());
    }
}
