/*
 * Robolectric tests for front-desk screens, each run against a Backend server that starts before
 * every test and stops after it, with Ordering.fresh() run in between. Each test builds an
 * activity, acts on its views through the Ordering helpers, then polls with Backend.waitFor until
 * the screen, the backend or the speech log shows the result. Screens load and answer
 * asynchronously, so checks follow a poll rather than the click. The speech log is shared and only
 * grows, so tests note its size before acting and read new entries by offset.
 */
package com.ixdenex.wangwang.ui.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.ordering.Ordering;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.call.CallActivity;
import com.ixdenex.wangwang.ui.activity.consumercoupon.ConsumercouponActivity;
import com.ixdenex.wangwang.ui.activity.order.EvaluateActivity;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity;
import com.ixdenex.wangwang.ui.activity.small.SmallProgressActivity;
import com.ixdenex.wangwang.ui.activity.table.TableActivity;
import com.ixdenex.wangwang.ui.activity.takeaway.TakeawayActivity;
import com.ixdenex.wangwang.ui.activity.voicead.ListVoiceAdActivity;
import com.ixdenex.wangwang.ui.activity.takeawaydetail.TakeawayDetailActivity;
import com.ixdenex.wangwang.ui.activity.takeawaysearch.TakeawaySearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Sold-out dishes, queue tickets, pickup and service calls, the mini-program hub, takeaway. */
@RunWith(RobolectricTestRunner.class)
public class FrontDeskJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Backend.
     */
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any activity is built, because the screens query it
        // during setup.
        backend.start();
        // Runs after the server is up and before any screen is built, in every test.
        Ordering.fresh();
    }

    @After
    public void tearDown() {
        // Stopping the server here frees it for the next test even when the test fails.
        backend.stop();
    }

    /**
     * Texts the text-to-speech object has recorded, in order; callers compare sizes and indexes
     * against a snapshot taken before they act.
     */
    private static List<String> spoken() {
        return MscManager.getInstance().getmTts().getSpokenTexts();
    }

    @Test
    public void markDishSoldOut() throws Exception {
        // Loading menu and desks through a TableActivity first gives the sold-out screen dishes to
        // list.
        Ordering.loadMenuAndDesks(Robolectric.buildActivity(TableActivity.class).setup().get());
        EvaluateActivity sell = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        View screen = sell.getWindow().getDecorView();
        // The dish list fills asynchronously, so the tap waits until the row exists.
        Backend.waitFor(() -> Ordering.withText(screen, "宫保鸡丁") != null);
        Ordering.tap(screen, "宫保鸡丁");
        // The tap toggles the dish on the server, and this poll reads food 1 back until its
        // isClear flag is true.
        Backend.waitFor(() -> food(1).getBooleanValue("isClear"));
        // The screen marks the row by making its wrap_IV visible once it has caught up with the
        // change.
        Backend.waitFor(() -> Ordering.row(screen, "宫保鸡丁").findViewById(R.id.wrap_IV).getVisibility() == View.VISIBLE);
        Ordering.tap(screen, "红烧肉");                                        // sold out: back on sale
        Backend.waitFor(() -> !food(8).getBooleanValue("isClear"));
    }

    /**
     * Reads one food record from the backend and unwraps data.foodFoodModel. Any failure is
     * rethrown as an unchecked AssertionError, so the helper can be called inside waitFor lambdas
     * and a failed call fails the test.
     */
    private JSONObject food(long id) {
        try {
            return backend.call("food/queryOneFood?foodId=" + id).getJSONObject("data").getJSONObject("foodFoodModel");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void queueTicketsAndVoiceAdvert() throws Exception {
        ListActivity queue = Robolectric.buildActivity(ListActivity.class).setup().get();
        View screen = queue.getWindow().getDecorView();
        // Ordering.layout runs inside each poll so rows bound since the last pass exist before
        // withText searches them.
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "小桌") != null; });
        // Baseline for the speech log; each queue action below should add exactly one text.
        int s0 = spoken().size();
        Ordering.row(screen, "小桌").findViewById(R.id.get_TV_BT).performClick();     // take 1
        Backend.waitFor(() -> spoken().size() == s0 + 1);
        // The first announcement after the baseline, at index s0, must mention ticket 1.
        assertTrue(spoken().get(s0).contains("1"));
        Ordering.row(screen, "小桌").findViewById(R.id.get_TV_BT).performClick();     // take 2
        Backend.waitFor(() -> spoken().size() == s0 + 2);
        // After two tickets, A1 appears as the head of the small-table queue.
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "A1") != null; });
        Ordering.row(screen, "小桌").findViewById(R.id.call_TV_BT).performClick();    // call the head
        Backend.waitFor(() -> spoken().size() == s0 + 3);
        // Third new text, index s0 + 2, is the call announcement and must name A1.
        assertTrue(spoken().get(s0 + 2).contains("A1"));
        Ordering.row(screen, "小桌").findViewById(R.id.next_TV_BT).performClick();    // next: 2 is the head
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "A2") != null; });
        queue.findViewById(R.id.right_IV).performClick();                              // clear
        // Clearing removes every ticket, so A2 disappears from the rebuilt list.
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "A2") == null; });

        // The event goes to the default EventBus, and idling the main looper lets subscribers on
        // the main thread take it before play is clicked.
        EventBus.getDefault().post(new Event.VoiceAdClass("欢迎光临", 2));             // set on the voice-advert screen
        shadowOf(Looper.getMainLooper()).idle();
        int said = spoken().size();
        queue.findViewById(R.id.play_IV).performClick();
        // Play must add two texts, and the one at said + 1 must be exactly the advert content.
        Backend.waitFor(() -> spoken().size() == said + 2);
        assertEquals("欢迎光临", spoken().get(said + 1));
        queue.findViewById(R.id.rl_ad).performClick();                               // edit it on the voice-advert screen
        // getNextStartedActivity returns the intent the click queued, and its content extra must
        // carry the current advert text.
        android.content.Intent ad = shadowOf(queue).getNextStartedActivity();
        assertEquals(ListVoiceAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("欢迎光临", ad.getStringExtra("content"));
    }

    @Test
    public void callPickupNumber() throws Exception {
        // Creates an order for desk 1 straight on the backend and keeps its orderNo from
        // data.orderMainModel.
        String no = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data")
                .getJSONObject("orderMainModel").getString("orderNo");
        // Pays the order in cash before the call screen opens.
        backend.call("cashPay/cashPayment?outTradeNo=" + no + "&paidUpAmount=20");
        // Call time 2 is why the number must occur twice in the spoken text below.
        Share.get().saveCallTime(2);
        CallActivity calls = Robolectric.buildActivity(CallActivity.class).setup().get();
        View screen = calls.getWindow().getDecorView();
        // The wait list is paged; one child view means exactly one page of waiting orders.
        Backend.waitFor(() -> ((android.view.ViewGroup) calls.findViewById(R.id.wait_call_scrolllayout)).getChildCount() == 1);
        GridView page = (GridView) ((android.view.ViewGroup) calls.findViewById(R.id.wait_call_scrolllayout)).getChildAt(0);
        Ordering.layout(screen);
        // Laying out first gives the grid its item views, and clicking item 0 selects the only
        // order.
        page.performItemClick(page.getChildAt(0), 0, 0);
        int before = spoken().size();
        calls.findViewById(R.id.call_btn).performClick();
        Backend.waitFor(() -> spoken().size() > before);
        // The announcement carries the last four characters of the order number.
        String tail = no.substring(no.length() - 4);
        // Spaces are removed first so the tail can be matched as one piece. For example,
        // "x0042y0042z" split on "0042" with limit -1 gives 3 pieces, and 3 − 1 = 2 occurrences.
        String said = spoken().get(before).replace(" ", "");
        assertEquals(2, said.split(tail, -1).length - 1);                            // the number, callTime times
        // Removing the order must empty the backend's call list; the poll wraps the checked
        // exception as in food().
        calls.findViewById(R.id.remove_order_btn).performClick();
        Backend.waitFor(() -> {
            try {
                return backend.call("order/callOrder/list?sortType=0").getJSONArray("data").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void confirmServiceCall() throws Exception {
        ServiceMessageActivity messages = Robolectric.buildActivity(ServiceMessageActivity.class).setup().get();
        View screen = messages.getWindow().getDecorView();
        // The row text must match exactly, leading spaces included.
        Backend.waitFor(() -> { Ordering.layout(screen); return Ordering.withText(screen, "        [A1]客人需要[买单]服务") != null; });
        String called = ((TextView) Ordering.row(screen, "        [A1]客人需要[买单]服务").findViewById(R.id.tv_time)).getText().toString();
        // The call time shown must begin with today's date in yyyy-MM-dd form.
        assertTrue(called, called.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));   // called minutes ago
        TextView confirm = Ordering.row(screen, "        [A1]客人需要[买单]服务").findViewById(R.id.tv_confirm);
        // The button must be enabled before confirming, so the check at the end shows a real
        // change.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Backend.waitFor(() -> {
            try {
                // Confirming clears the pending count on the server, and serverCount falls to 0.
                return backend.call("restaurantServerLog/elstatServerLog").getJSONObject("data").getIntValue("serverCount") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The row is read again inside the poll because the list may rebind it after the update.
        Backend.waitFor(() -> !Ordering.row(screen, "        [A1]客人需要[买单]服务").findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void miniProgramHubAndTakeaway() throws Exception {
        SmallProgressActivity hub = Robolectric.buildActivity(SmallProgressActivity.class).setup().get();
        // Each hub tile starts another screen; rl4 opens the queue and rl5 the coupons.
        hub.findViewById(R.id.rl4).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Idling between clicks lets the first click's posted work finish before the next.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.rl5).performClick();
        assertEquals(ConsumercouponActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        Share.get().saveYeahQrcode(1);                 // ordering QR on, mini program registered but not authorised
        Share.get().saveRegYeah(1);
        Share.get().saveYeahAuthStatus(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With those settings, the rl1 tile shows a dialog whose text includes the not-registered
        // message.
        hub.findViewById(R.id.rl1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View text = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv);
        assertTrue(((TextView) text).getText().toString().contains("未注册成功"));
        // Points the mini-program host at the local server, so the QR request below reaches it.
        SmallProgressActivity.miniAppDomain = backend.server.getUrl();  // the mini-program host: here the stand-in
        // With registration cleared, rl1 goes on to load the QR code, and the test waits for the
        // dialog that holds qrcode_iv.
        Share.get().saveRegYeah(0);
        hub.findViewById(R.id.rl1).performClick();
        Backend.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_iv) != null);

        TakeawayActivity takeaway = Robolectric.buildActivity(TakeawayActivity.class).setup().get();
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                takeaway.findViewById(R.id.lv)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views to the adapter count, so they are
        // subtracted to leave 20 data rows.
        assertEquals(20, rows.getAdapter().getCount() - rows.getFooterViewsCount() - rows.getHeaderViewsCount());
        Ordering.tap(takeaway.getWindow().getDecorView(), "3");                       // its own rows: "0".."19"
        // The detail screen is built from the intent the row tap started, and the search screen is
        // built after it; each test passes only if setup throws nothing.
        Robolectric.buildActivity(TakeawayDetailActivity.class, shadowOf(takeaway).getNextStartedActivity()).setup();
        Robolectric.buildActivity(TakeawaySearchActivity.class).setup();
    }
}
