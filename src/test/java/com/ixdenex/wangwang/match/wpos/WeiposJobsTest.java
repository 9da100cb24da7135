package com.ixdenex.wangwang.match.wpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.zenvavan.pos.sdk.impl.WeiposImpl;
import cn.zenvavan.service.WeiposServiceStandIn;

import com.calrovel.share.Share;
import com.calrovel.jalrarix_library.R;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.match.PayManagerImpl;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** WANG_POS terminal: setup and printing through the Weipos SDK and its system service. */
@RunWith(RobolectricTestRunner.class)
public class WeiposJobsTest {
    private final WeiposServiceStandIn host = new WeiposServiceStandIn("WP 2018 0042", "2s");
    private final List<String> spoken = new ArrayList<>();

    private final List<Boolean> paid = new ArrayList<>();

    @Subscribe
    public void onEvent(Event.errSpeech event) {
        spoken.add(event.errText);
    }

    @Subscribe
    public void onEvent(Event.posPayCallBack event) {
        paid.add(event.isSuccess);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WeiposImpl.ACTION_WEIPOS_SERVICE).setPackage(WeiposImpl.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(WeiposImpl.SERVICE_PACKAGE, "WeiposService"), host);
        Share.get().saveManufacturer(PosType.WANG_POS.getPosType());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WeiposImpl.as().destroy();
    }

    @Test
    public void initSavesTheTerminalSerialAsDeviceId() {
        JalraRixInitManager.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("WP20180042", Share.get().getDeviceId());
    }

    @Test
    public void queueTicketIsPrinted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManagerImpl printer = new PrintManagerImpl(activity);
        shadowOf(Looper.getMainLooper()).idle();

        printer.printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        String paper = String.join("\n", host.printer.printed);
        assertTrue(paper, paper.contains("示例餐厅"));
        assertTrue(paper, paper.contains("A12"));
        assertTrue(spoken.toString(), spoken.isEmpty());
    }

    @Test
    public void paperOutIsSpoken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManagerImpl printer = new PrintManagerImpl(activity);
        shadowOf(Looper.getMainLooper()).idle();
        host.printer.paperOut = true;

        printer.printListNumber(activity, "示例餐厅", "A12", 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.printer.printed.isEmpty());
        assertTrue(spoken.toString(), spoken.contains(activity.getString(R.string.printer_paper_out)));
    }

    @Test
    public void cardPaymentIsApprovedByTheTerminalCashier() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostGetInfoEntity order = new PostGetInfoEntity();
        order.setOutTradeNo("T20180042");
        order.setMoney(1234);

        new PayManagerImpl().smartPay(activity, activity.getString(R.string.yl_pay), order);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[true]", paid.toString());
    }
}
