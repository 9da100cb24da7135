package com.ixdenex.wangwang.ui.activity.formdetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.ixdenex.wangwang.data.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Order detail of an unpaid order: its lines and creation time come from order/findOrder. */
@RunWith(RobolectricTestRunner.class)
public class FormDetailActivityTest {

    private final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void detailShowsTheLines() throws Exception {
        JSONObject order = backend.call("order/addOrderMain?mainDeskId=1&mainGuests=2&mainDesk=A1&foodDetails="
                + URLEncoder.encode("7,3,,米饭,2.0,1,碗,,1,0,0,,,0,", "UTF-8")).getJSONObject("data").getJSONObject("orderMainModel");
        Bundle bundle = new Bundle();
        bundle.putInt("mainStatus", 1);
        bundle.putString("orderNo", order.getString("orderNo"));
        bundle.putBoolean("isPaidOrder", false);
        bundle.putString("fromActivity", "FormActivity");
        FormDetailActivity detail = Robolectric.buildActivity(FormDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FormDetailActivity.class).putExtras(bundle)).setup().get();
        Backend.waitFor(() -> detail.listView.getAdapter() != null && detail.listView.getAdapter().getCount() > 0);
        assertEquals("米饭", ((com.ixdenex.wangwang.response.bean.OrderDetail) detail.listView.getAdapter().getItem(0)).getFoodName());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(order.getLongValue("createAt"))),
                detail.timeTV.getText().toString());
    }
}
