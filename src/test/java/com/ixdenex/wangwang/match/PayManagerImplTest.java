/*
 * Checks the hand-off for a card payment when the brand saved in Share is TONG_LIAN_N910. smartPay
 * must start an activity for result in the com.allinpay.usdk package with request code 1001. That
 * intent is then given unchanged to the SDK's MainActivity, and the result it sets must carry a
 * ResponseData whose REJCODE is "00".
 */
package com.ixdenex.wangwang.match;

import android.app.Activity;
import android.content.Intent;

import com.allinpay.usdk.MainActivity;
import com.allinpay.usdk.core.data.ResponseData;
import com.calrovel.share.Share;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A card payment on a TONG_LIAN_N910 goes to the Allinpay app, whose answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerImplTest {

    @Test
    public void cardPaymentIsAnsweredByThePaymentApp() {
        // The brand is saved before smartPay runs, so anything that reads it during the call sees
        // TONG_LIAN_N910.
        Share.get().saveManufacturer(PosType.TONG_LIAN_N910.getPosType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostGetInfoEntity order = new PostGetInfoEntity();
        order.setMoney(1234);

        new PayManagerImpl().smartPay(activity, "刷卡支付", order);

        // This holds only intents started with startActivityForResult from this activity. It would
        // be null if smartPay had used a plain startActivity.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.allinpay.usdk", sent.intent.getComponent().getPackageName());
        assertEquals(1001, sent.requestCode);

        // create() alone is enough here: the result code and intent are already set when the next
        // lines read them.
        MainActivity payApp = Robolectric.buildActivity(MainActivity.class, sent.intent).create().get();
        assertEquals(0, shadowOf(payApp).getResultCode());
        Intent answer = shadowOf(payApp).getResultIntent();
        // The payment app's answer travels as a serialized ResponseData under the "RESPONSE"
        // extra.
        assertEquals("00", ((ResponseData) answer.getSerializableExtra("RESPONSE")).getValue("REJCODE"));
    }
}
