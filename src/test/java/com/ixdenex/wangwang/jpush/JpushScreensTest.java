/*
 * Drives pushes that act on screens already open: renewal paid (107), menu changed (108), a
 * guest's service call (104), and bind and unbind results (201, 202). Each test builds the screen
 * it needs under Robolectric, pushes through JpushReceiver and checks the screen, the local
 * greenDAO tables or Share. A Backend started in setUp answers the fetches that some pushes
 * trigger. Those checks wait with Backend.waitFor, while changes made within push are asserted at
 * once.
 */
package com.ixdenex.wangwang.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.share.Share;
import com.calrovel.widget.CornerLabelView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.db.FoodGarnishEntityDao;
import com.ixdenex.wangwang.db.FoodSpecEntityDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes that act on the open screens: renewal paid, menu changed, a guest's service call, Meituan bound or unbound. */
@RunWith(RobolectricTestRunner.class)
public class JpushScreensTest {
    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Non-string data is serialized to a JSON string, so data in the message is always a string.
     * Idling the main looper afterwards runs what the receiver posted before the test asserts.
     */
    private static void push(int type, Object data) {
        JSONObject message = new JSONObject();
        message.put("messageType", type);
        message.put("data", data instanceof String ? data : JSONObject.toJSONString(data));
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", message.toJSONString());
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * type selects the menu change and foodId the dish; the comments beside each push name what 4,
     * 0 and 1 do.
     */
    private static JSONObject food(int type, long foodId) {
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("foodId", foodId);
        return o;
    }

    @Test
    public void paidRenewalClosesTheRenewalScreen() {
        RechargeWayActivity screen = Robolectric.buildActivity(RechargeWayActivity.class).setup().get();

        // Type 107 carries empty data, and the open RechargeWayActivity is expected to finish with
        // RESULT_OK.
        push(107, "");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void menuChangesReachTheLocalMenu() throws Exception {
        Robolectric.buildActivity(PlatformListActivity.class).setup();
        FoodBeanDao foods = DBManager.get().getDaoSession().getFoodBeanDao();
        FoodGarnishEntityDao garnishes = DBManager.get().getDaoSession().getFoodGarnishEntityDao();
        FoodSpecEntityDao specs = DBManager.get().getDaoSession().getFoodSpecEntityDao();

        push(108, food(4, 0));                              // whole menu again
        // The reload comes through the backend, so it is waited for; the deletion below is
        // asserted at once because push already idled the main looper.
        Backend.waitFor(() -> foods.count() == 8 && garnishes.count() == 3);

        push(108, food(0, 2));                              // dish 2 deleted here, with its garnish and specs
        // After the refetch the counts are expected to be 8, 3 and 2, so a deletion that leaves 2
        // garnishes and 0 specs means dish 2 owned one garnish and both specs.
        assertEquals(0, foods.queryBuilder().where(FoodBeanDao.Properties.Id.eq(2L)).count());
        assertEquals(2, garnishes.count());
        assertEquals(0, specs.count());

        push(108, food(1, 2));                              // dish 2 fetched again
        Backend.waitFor(() -> foods.count() == 8 && garnishes.count() == 3 && specs.count() == 2);
    }

    @Test
    public void guestServiceCallIsCountedOnTheHomePage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView calls = home.findViewById(R.id.tv_home_message_count);
        // The first count comes from the service log the backend starts with.
        Backend.waitFor(() -> "1条服务呼叫".contentEquals(calls.getText()));

        // A guest at A2 calls for service: the server keeps the call and pushes it.
        JSONObject call = new JSONObject();
        call.put("id", 2);
        call.put("restaurantServerLogMessage", "[A2]客人需要[加水]服务");
        call.put("restaurantServerLogStatus", 1);
        // The call is added to the backend's private store by reflection before the push, so the
        // refresh that follows 104 is expected to find two calls.
        List<Object> waiting = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "serviceLogs");
        waiting.add(call);
        push(104, "[A2]客人需要[加水]服务");

        Backend.waitFor(() -> "2条服务呼叫".contentEquals(calls.getText()));
    }

    @Test
    public void meituanBindResultIsShown() {
        PlatformListActivity screen = Robolectric.buildActivity(PlatformListActivity.class).setup().get();
        CornerLabelView label = screen.findViewById(R.id.clv_is_bind);

        // push has already idled the main looper, so the token, the login flag and the label are
        // checked without waiting.
        push(201, "mt-token-1");
        assertEquals("mt-token-1", Share.get().getMeiTuanKoken());
        assertTrue(Share.get().getIsMeiTuanLogin());
        assertEquals(screen.getString(R.string.bind), label.getText1());

        // After the unbind only the login flag and the label are checked; the saved token is not.
        push(202, "");
        assertFalse(Share.get().getIsMeiTuanLogin());
        assertEquals(screen.getString(R.string.unbind), label.getText1());
    }
}
