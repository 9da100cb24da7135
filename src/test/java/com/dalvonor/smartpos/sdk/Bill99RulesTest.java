/*
 * Checks single SDK helpers directly, without the test server or device: field 55 TLV parsing, fen
 * amounts, signature text, response parsing, and the refusal of trades before init. Only the last
 * test goes through BillPayment and Bill99Example.await.
 */
package com.dalvonor.smartpos.sdk;

import android.app.Activity;

import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.basic.http.BLJsonHelper;
import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.basic.util.HexUtils2;
import com.dalvonor.smartpos.sdk.basic.util.SignUtils;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.TagValue;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Bill99RulesTest {

    @Test
    public void field55TlvParsing() {
        // 9F26 (2-byte tag) 8 bytes, 95 (1-byte tag) 5 bytes, 9F10 long-form length 81 02
        Map<String, TagValue> tags = PaymentUtils.parseField55("9F2608A1B2C3D4E5F60718" + "95050000008000" + "9F10810211223344");
        // With the two-byte tag 9F26 and length 08, the value is the next eight bytes,
        // A1B2C3D4E5F60718.
        assertEquals("A1B2C3D4E5F60718", tags.get("9F26").value);
        assertEquals(5, tags.get("95").length);
        assertEquals("0000008000", tags.get("95").value);
        // The long-form length 81 says one length byte follows; 02 then gives two value bytes, so
        // the value is 1122.
        assertEquals("1122", tags.get("9F10").value);
        // a value running past the end keeps its length but no value
        assertEquals("", PaymentUtils.parseField55("9F2608A1B2").get("9F26").value);
        // Input that is not hex yields null rather than an empty map.
        assertNull(PaymentUtils.parseField55("not hex"));
    }

    @Test
    public void amountsAreWholeFen() {
        // fenToYuan places the point two digits from the right: 12345 gives 123.45, and 5 is
        // padded to 0.05.
        assertEquals("123.45", AmountFormatter.fenToYuan("12345"));
        assertEquals("0.05", AmountFormatter.fenToYuan("5"));
        assertTrue(AmountFormatter.checkAmount("100"));
        // The accepted form is a whole number of fen; zero, a leading zero and a decimal point are
        // each rejected.
        assertFalse(AmountFormatter.checkAmount("0"));
        assertFalse(AmountFormatter.checkAmount("012"));
        assertFalse(AmountFormatter.checkAmount("1.50"));
        BLCPConsumeMsg msg = new BLCPConsumeMsg();
        msg.transId = "T1";
        msg.amt = "1.50";
        // The same rule makes a consume message with amt 1.50 invalid.
        assertFalse(msg.validate().valid);
    }

    @Test
    public void signatureTextSortsFieldsSkipsEmptyAndSign() throws Exception {
        JSONObject o = new JSONObject("{\"b\":\"2\",\"a\":\"1\",\"sign\":\"x\",\"e\":\"\",\"d\":{\"z\":\"9\",\"y\":\"8\"}}");
        // Keys are sorted, sign and the empty e are left out, and the nested d is written as its
        // own sorted braces; the hex MD5 of a=1&b=2&d={y=8&z=9} is the expected signature.
        String expected = HexUtils2.bytesToHex(MessageDigest.getInstance("MD5").digest("a=1&b=2&d={y=8&z=9}".getBytes("UTF-8")));
        assertEquals(expected, SignUtils.sign(o));
    }

    @Test
    public void responseDataIsParsedIntoTheAskedType() {
        // responseCode 00 counts as success, and data is built as the class passed in.
        BLResponse r = BLJsonHelper.parseResponse("{\"responseCode\":\"00\",\"data\":{\"idTxn\":\"42\",\"txnFlg\":\"S\",\"amt\":\"100\"}}", ResCPConsumeMsg.class);
        assertTrue(r.isResponseSuccess());
        assertEquals("42", ((ResCPConsumeMsg) r.data).idTxn);
        assertEquals("S", ((ResCPConsumeMsg) r.data).txnFlg);
    }

    @Test
    public void tradesAreRefusedBeforeInit() throws Exception {
        // Defaults are reset and initialized is cleared; no server is started in this class.
        PaymentConfig.resetDefaults();
        PaymentConfig.initialized = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BLCPConsumeMsg msg = new BLCPConsumeMsg();
        msg.transId = "T1";
        msg.amt = "100";
        String r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(msg), cb));
        assertTrue(r, r.startsWith("FAIL:"));
        // A trade and a settlement both fail with the same code, SDK_CLIENT_1002, read from the
        // JSON after the FAIL: prefix.
        assertEquals("SDK_CLIENT_1002", Bill99Example.json(r).getString("code"));
        r = Bill99Example.await(cb -> BillPayment.settlementTrans(RuntimeEnvironment.getApplication(), cb));
        assertEquals("SDK_CLIENT_1002", Bill99Example.json(r).getString("code"));
    }
}
