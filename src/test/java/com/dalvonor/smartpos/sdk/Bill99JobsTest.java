/*
 * Drives the payment SDK's BillPayment and BillIndustryCard calls end to end under Robolectric,
 * against the PaymentServerStandIn and StandInDeviceController that Bill99Example wires up. Before
 * each test, Bill99Example.startUp resets the device and points SdkConfig at a newly started
 * server. Most tests then run initPayment, and tearDown stops the server. Results come back
 * through Bill99Example.await as "OK:" or "FAIL:" strings, and each test then checks what the
 * server recorded (request codes, trades) and what the device did (printed receipts, installed
 * packages). Voids, refunds and completions copy originalIdTxn from a trade recorded earlier in
 * the same test, so the order of trades inside a test matters.
 */
package com.dalvonor.smartpos.sdk;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.sdk.api.BillIndustryCard;
import com.dalvonor.smartpos.sdk.api.model.BLCPConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthCompleteVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCPVoidMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCashConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLCashRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanBSCConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanCSBConsumeMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanRefundMsg;
import com.dalvonor.smartpos.sdk.api.model.BLScanVoidMsg;
import com.dalvonor.stubs.StandInIndustryCardController;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.stubs.PaymentServerStandIn;
import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.core.payment.other.device.RearScanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Bill99JobsTest {
    /**
     * JUnit builds a new test instance, and so a new Bill99Example and server, for each test. The
     * device, though, comes from StandInDeviceController.getInstance(), so its state carries over
     * between tests unless startUp's device.reset() clears it.
     */
    private final Bill99Example example = new Bill99Example();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startUp starts the server anew for this test and writes its URL and public key into
        // SdkConfig, so the tests read trades().get(0) as this test's first trade.
        example.startUp(app);
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so a test that times out in await still stops its server.
        example.server.stop();
    }

    private void init() throws Exception {
        // await returns null when no callback arrives within its 20 s, so a hung init fails here
        // with a NullPointerException from startsWith rather than with an assertion message.
        String r = Bill99Example.await(cb -> BillPayment.initPayment(app, cb));
        assertTrue(r, r.startsWith("OK:"));
    }

    @Test
    public void initLoadsMasterKeyAndUpdatesParams() throws Exception {
        init();
        // The first two requests the server sees during init are SDK001 and then SDK014; any extra
        // request before them would shift these indexes.
        assertEquals("SDK001", example.server.requests().get(0));
        assertEquals("SDK014", example.server.requests().get(1));
        // Init must leave a master key in the device's key store.
        assertNotNull(example.device.key(KeyType.MASTER_KEY));
        // Updating parameters is only exercised after a successful init.
        String r = Bill99Example.await(cb -> BillPayment.updatePaymentParams(app, cb));
        assertTrue(r, r.startsWith("OK:"));
    }

    static CardInfo chipCard() {
        // A chip card whose track2Data repeats cardNo and cardExpDate around a D separator; this
        // PAN is what the server later records as the trade's pan.
        CardInfo card = new CardInfo();
        card.cardType = CardType.IC_CARD;
        card.cardNo = "6212260000000012";
        card.cardExpDate = "3012";
        card.icCardSeqNumber = "001";
        card.track2Data = "6212260000000012D3012";
        card.icTag55Data = new byte[]{(byte) 0x9F, 0x26, 0x08, 1, 2, 3, 4, 5, 6, 7, 8, (byte) 0x95, 0x05, 0, 0, 0, 0, 0};
        return card;
    }

    @Test
    public void cardPurchaseReadsCardAndPinSignsInPaysAndPrints() throws Exception {
        init();
        // A plain host Activity; the SDK launches its own payment screen from it.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The card and PIN are queued on the device before the trade starts, because the SDK reads
        // them while its screen runs inside await.
        example.device.presentCard(chipCard());
        example.device.enterPin("123456");
        BLCPConsumeMsg msg = new BLCPConsumeMsg();
        msg.transId = "20260101000001";
        msg.amt = "100";
        msg.merchName = "Shop";
        String r = Bill99Example.await(cb -> {
            BillPayment.startPayment(host, new BLPaymentRequest(msg), cb);
            // nextActivity must follow startPayment inside the call. Robolectric records the
            // started Intent but does not create the Activity, so nextActivity builds it and
            // stores it as the screen that await's signIfAsked looks for; without it the SDK's
            // screen never runs and await gives up after 20 s.
            Bill99Example.nextActivity(host);
        });
        // The null check covers await's timeout, which returns null.
        assertTrue(r, r != null && r.startsWith("OK:"));
        // SDK020 must be among the requests, and trades().get(0), this test's only trade, carries
        // the amount string as sent and the card's PAN.
        assertTrue(example.server.requests().contains("SDK020"));
        PaymentServerStandIn.Trade t = example.server.trades().get(0);
        assertEquals("100", t.amt);
        assertEquals("6212260000000012", t.pan);
        // Exactly one receipt is printed when basePrintCount is left as it is.
        assertEquals(1, example.device.printed().size());
    }

    private Activity host() {
        // Each call builds a fresh host Activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A card screen trade: card and PIN at the terminal, the SDK's screen run from host. */
    private String cardTrade(com.dalvonor.smartpos.sdk.api.model.BLMsg msg) throws Exception {
        // Every trade through this helper presents the same chip card and the PIN 123456 afresh
        // before it starts, then launches the SDK screen the same way the purchase test does.
        final Activity host = host();
        example.device.presentCard(chipCard());
        example.device.enterPin("123456");
        return Bill99Example.await(cb -> {
            BillPayment.startPayment(host, new BLPaymentRequest(msg), cb);
            Bill99Example.nextActivity(host);
        });
    }

    @Test
    public void cardPurchasePrintsTheSecondCopyAfterTheDelay() throws Exception {
        init();
        // Asks for two copies through a static field of PaymentConfig.
        com.dalvonor.smartpos.sdk.core.payment.PaymentConfig.basePrintCount = 2;
        // the memory is swept while the second copy waits its 5 s
        Thread gc = new Thread(() -> {
            try {
                // The thread polls until the first copy is printed, then waits 500 ms more, inside
                // the second copy's delay, before asking for a garbage collection. The test thus
                // shows that the delayed second print still happens after a collection during its
                // wait.
                while (example.device.printed().isEmpty()) {
                    Thread.sleep(10);
                }
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            System.gc();
        });
        // As a daemon, the thread cannot keep the JVM alive if no copy is ever printed and its
        // loop never ends.
        gc.setDaemon(true);
        gc.start();
        BLCPConsumeMsg msg = new BLCPConsumeMsg();
        msg.transId = "20260101000002";
        msg.amt = "100";
        String r = cardTrade(msg);
        assertTrue(r, r != null && r.startsWith("OK:"));
        // Both copies are printed before the callback arrives, so await's 20 s limit has to cover
        // the 5 s gap.
        assertEquals(2, example.device.printed().size());
    }

    @Test
    public void cardVoidCancelsThePurchase() throws Exception {
        init();
        BLCPConsumeMsg pay = new BLCPConsumeMsg();
        pay.transId = "20260101000002";
        pay.amt = "250";
        assertTrue(cardTrade(pay).startsWith("OK:"));
        BLCPVoidMsg cancel = new BLCPVoidMsg();
        cancel.transId = "20260101000003";
        // The void names the purchase by the idTxn the server gave it and uses the same amount,
        // 250.
        cancel.originalIdTxn = example.server.trades().get(0).idTxn;
        cancel.amt = "250";
        String r = cardTrade(cancel);
        assertTrue(r, r.startsWith("OK:"));
        // The server marks the original purchase itself, trades().get(0), with flag V, and the SDK
        // must have sent SDK022 for the void.
        assertEquals("V", example.server.trades().get(0).flag);
        assertTrue(example.server.requests().contains("SDK022"));
    }

    @Test
    public void preAuthThenCompletion() throws Exception {
        init();
        BLCPPreAuthMsg pre = new BLCPPreAuthMsg();
        pre.transId = "20260101000004";
        pre.amt = "500";
        String r = cardTrade(pre);
        assertTrue(r, r.startsWith("OK:"));
        // The pre-authorisation is trade 0 with type PRE; the completion of 480 against the 500
        // hold becomes trade 1 with type CFM.
        assertEquals("PRE", example.server.trades().get(0).txnType);
        BLCPPreAuthCompleteMsg done = new BLCPPreAuthCompleteMsg();
        done.transId = "20260101000005";
        done.originalIdTxn = example.server.trades().get(0).idTxn;
        done.amt = "480";
        r = cardTrade(done);
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("CFM", example.server.trades().get(1).txnType);
    }

    @Test
    public void merchantScansCustomerCodeThenVoids() throws Exception {
        init();
        final Activity host = host();
        // The code is queued for the device scanner before the trade. The message sets no
        // authCode, and the server's trade records the queued code as its authCode. This scan
        // trade is awaited without nextActivity.
        example.device.queueScan("134567890123456789");
        BLScanBSCConsumeMsg pay = new BLScanBSCConsumeMsg();
        pay.transId = "20260101000006";
        pay.amt = "300";
        pay.cur = "CNY";
        String r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(pay), cb));
        assertTrue(r, r.startsWith("OK:"));
        PaymentServerStandIn.Trade t = example.server.trades().get(0);
        assertEquals("134567890123456789", t.authCode);
        BLScanVoidMsg cancel = new BLScanVoidMsg();
        cancel.transId = "20260101000007";
        // The void names the scan payment by its idTxn and, like the card void, flags that same
        // trade V.
        cancel.originalIdTxn = t.idTxn;
        cancel.amt = "300";
        r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(cancel), cb));
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("V", example.server.trades().get(0).flag);
    }

    @Test
    public void scanRefund() throws Exception {
        init();
        final Activity host = host();
        BLScanBSCConsumeMsg pay = new BLScanBSCConsumeMsg();
        pay.transId = "20260101000008";
        pay.amt = "300";
        pay.cur = "CNY";
        // Here authCode is set on the message and no code is queued, so the payment runs on the
        // given code.
        pay.authCode = "281234567890123456";
        assertTrue(Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(pay), cb)).startsWith("OK:"));
        BLScanRefundMsg refund = new BLScanRefundMsg();
        refund.transId = "20260101000009";
        refund.originalIdTxn = example.server.trades().get(0).idTxn;
        // A part refund, 100 of the 300 paid, that is recorded as trade 1 with type RFD.
        refund.amt = "100";
        String r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(refund), cb));
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("RFD", example.server.trades().get(1).txnType);
    }

    @Test
    public void cashQueriesAndSettlement() throws Exception {
        init();
        final Activity host = host();
        BLCashConsumeMsg cash = new BLCashConsumeMsg();
        cash.transId = "20260101000010";
        cash.amt = "1000";
        cash.cur = "CNY";
        String r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(cash), cb));
        assertTrue(r, r.startsWith("OK:"));
        // The cash trade's idTxn is kept for the details query below.
        String idTxn = example.server.trades().get(0).idTxn;
        // The cash refund names no original trade; it is recorded as trade 1 with its own amount,
        // 200.
        BLCashRefundMsg cashOut = new BLCashRefundMsg();
        cashOut.transId = "20260101000019";
        cashOut.amt = "200";
        cashOut.cur = "CNY";
        r = Bill99Example.await(cb -> BillPayment.startPayment(host, new BLPaymentRequest(cashOut), cb));
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("200", example.server.trades().get(1).amt);

        // The record query only has to succeed; its data is not checked.
        BLQueryTransRecordMsg records = new BLQueryTransRecordMsg();
        records.startTime = "20200101000000";
        records.endTime = "20200115000000";
        records.pageIndex = "1";
        records.pageSize = "10";
        r = Bill99Example.await(cb -> BillPayment.queryTransRecord(app, records, cb));
        assertTrue(r, r.startsWith("OK:"));

        BLQueryTransDetailsMsg details = new BLQueryTransDetailsMsg();
        details.transType = "CASH";
        // Details are looked up by the type CASH and the cash trade's idTxn.
        details.refId = idTxn;
        r = Bill99Example.await(cb -> BillPayment.queryTransDetails(app, details, cb));
        assertTrue(r, r.startsWith("OK:"));

        BLOQSOrderQueryMsg oqs = new BLOQSOrderQueryMsg();
        // The order query uses the cash trade's merchant transId, not the server's idTxn.
        oqs.transId = "20260101000010";
        r = Bill99Example.await(cb -> BillPayment.queryOQSOrder(app, oqs, cb));
        assertTrue(r, r.startsWith("OK:"));

        // Settlement must mark the cash trade, trade 0, as settled on the server.
        r = Bill99Example.await(cb -> BillPayment.settlementTrans(app, cb));
        assertTrue(r, r.startsWith("OK:"));
        assertTrue(example.server.trades().get(0).settled);
    }

    @Test
    public void printScanInstallAndDeviceInfo() throws Exception {
        // No initPayment here: printing, scanning, installing and device info are called on a
        // started but uninitialised SDK.
        final Activity host = host();
        // The receipt groups its lines under the key "spos", the channel type set in startUp; each
        // line has a content-type and a content.
        JSONObject receipt = new JSONObject().put("spos", new org.json.JSONArray().put(new JSONObject().put("content-type", "txt").put("content", "hello")));
        String r = Bill99Example.await(cb -> BillPayment.print(host, receipt, null, cb));
        assertTrue(r, r.startsWith("OK:"));
        // The device keeps the printed JSON, so the text "hello" can be read back from its first
        // entry.
        assertEquals("hello", example.device.printed().get(0).data.getJSONArray("spos").getJSONObject(0).getString("content"));

        // The scanner returns the queued code, and the result must be OK and contain it.
        example.device.queueScan("6901234567892");
        r = Bill99Example.await(cb -> BillPayment.startScanner(host, 10000, 1, cb));
        assertTrue(r, r.startsWith("OK:") && r.contains("6901234567892"));

        // An empty file is enough for the install call. The device then lists "demo" among its
        // installed packages, and the same name is uninstalled.
        java.io.File apk = new java.io.File(app.getCacheDir(), "demo.apk");
        apk.createNewFile();
        r = Bill99Example.await(cb -> BillPayment.installApp(app, apk.getPath(), cb));
        assertTrue(r, r.startsWith("OK:"));
        assertTrue(example.device.installedPackages().contains("demo"));
        r = Bill99Example.await(cb -> BillPayment.unInstallApp(app, "demo", cb));
        assertTrue(r, r.startsWith("OK:"));

        // Device info must report the device's serial SI0000000001.
        assertEquals("SI0000000001", BillPayment.getDeviceInfo(app).sn);
    }

    @Test
    public void rearCameraScanStopEndsItsDecodeThread() throws Exception {
        android.view.SurfaceView view = new android.view.SurfaceView(app);
        // The SurfaceView is laid out at 480 by 640 so the scanner gets a view with a size.
        view.layout(0, 0, 480, 640);
        RearScanner scanner = new RearScanner(view, app);
        scanner.startScan(true, 30, null);
        Thread decode = null;
        // The decode thread is found among all live threads by its class's simple name; if several
        // match, the last one seen is kept.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("DecodeThread") && t.isAlive()) {
                decode = t;
            }
        }
        assertNotNull("no decode thread started", decode);
        scanner.stop();
        // join waits at most 2 s, so a thread that ignores stop fails the assertion rather than
        // hanging the test.
        decode.join(2000);
        assertFalse("the decode thread still runs after the scan stopped", decode.isAlive());
    }

    @Test
    public void industryCardValueBlock() throws Exception {
        // The reader is a singleton that holds the uid of the placed card.
        StandInIndustryCardController reader = StandInIndustryCardController.getInstance();
        byte[] uid = {1, 2, 3, 4};
        reader.placeCard(uid);
        assertTrue(BillIndustryCard.openNC(app));
        String r = Bill99Example.await(cb -> BillIndustryCard.resetNC(0, cb));
        assertTrue(r, r.startsWith("OK:"));
        byte[] keyA = {-1, -1, -1, -1, -1, -1};
        BillIndustryCard.authNC(0, (byte) 4, keyA, uid);
        byte[] value = {10, 0, 0, 0, -11, -1, -1, -1, 10, 0, 0, 0, 4, -5, 4, -5};
        // Byte 0 of the written block is 10; adding {5, 0, 0, 0} makes byte 0 read back as 15.
        BillIndustryCard.writeBlockNC((byte) 4, value);
        BillIndustryCard.addValueNC((byte) 4, new byte[]{5, 0, 0, 0});
        assertEquals(15, BillIndustryCard.readBlockNC((byte) 4)[0]);
        // The card code is the uid given to placeCard.
        assertArrayEquals(uid, BillIndustryCard.getCardCodeNC());
        BillIndustryCard.haltNC();
        assertTrue(BillIndustryCard.closeNC());
    }

    @Test
    public void cardRefund() throws Exception {
        init();
        BLCPConsumeMsg pay = new BLCPConsumeMsg();
        pay.transId = "20260101000011";
        pay.amt = "800";
        assertTrue(cardTrade(pay).startsWith("OK:"));
        BLCPRefundMsg refund = new BLCPRefundMsg();
        refund.transId = "20260101000012";
        refund.originalIdTxn = example.server.trades().get(0).idTxn;
        // A part refund of 300 against the 800 purchase, recorded as trade 1 with its own amount.
        refund.amt = "300";
        String r = cardTrade(refund);
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("300", example.server.trades().get(1).amt);
    }

    @Test
    public void preAuthVoidAndCompletionVoid() throws Exception {
        init();
        BLCPPreAuthMsg pre = new BLCPPreAuthMsg();
        pre.transId = "20260101000013";
        pre.amt = "500";
        assertTrue(cardTrade(pre).startsWith("OK:"));
        BLCPPreAuthVoidMsg preVoid = new BLCPPreAuthVoidMsg();
        preVoid.transId = "20260101000014";
        // The pre-auth void flags trade 0 V. The next pre-auth is read from trades().get(2), so
        // the void itself is recorded as trade 1.
        preVoid.originalIdTxn = example.server.trades().get(0).idTxn;
        preVoid.amt = "500";
        String r = cardTrade(preVoid);
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("V", example.server.trades().get(0).flag);

        // The same message is sent again with a new transId and becomes trade 2; its completion is
        // trade 3, and voiding the completion flags trade 3 V.
        pre.transId = "20260101000015";
        assertTrue(cardTrade(pre).startsWith("OK:"));
        BLCPPreAuthCompleteMsg done = new BLCPPreAuthCompleteMsg();
        done.transId = "20260101000016";
        done.originalIdTxn = example.server.trades().get(2).idTxn;
        done.amt = "500";
        assertTrue(cardTrade(done).startsWith("OK:"));
        BLCPPreAuthCompleteVoidMsg doneVoid = new BLCPPreAuthCompleteVoidMsg();
        doneVoid.transId = "20260101000017";
        doneVoid.originalIdTxn = example.server.trades().get(3).idTxn;
        doneVoid.amt = "500";
        r = cardTrade(doneVoid);
        assertTrue(r, r.startsWith("OK:"));
        assertEquals("V", example.server.trades().get(3).flag);
    }

    @Test
    public void qrCodePaidByCustomer() throws Exception {
        init();
        final Activity host = host();
        BLScanCSBConsumeMsg pay = new BLScanCSBConsumeMsg();
        pay.transId = "20260101000018";
        pay.amt = "600";
        pay.cur = "CNY";
        pay.payType = "WX";
        String r = Bill99Example.await(cb -> {
            BillPayment.startPayment(host, new BLPaymentRequest(pay), cb);
            // nextActivity brings up the SDK's screen that shows the code, and a separate thread
            // then plays the customer.
            Bill99Example.nextActivity(host);
            // the customer scans the code on the screen and pays as soon as the server has the order
            new Thread(() -> {
                // customerPays returning false means the order is not there yet, so the loop
                // retries every 10 ms, at most 500 times, which is about 5 s.
                for (int i = 0; i < 500 && !example.server.customerPays("20260101000018"); i++) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }).start();
        });
        assertTrue(r, r.startsWith("OK:"));
        // SDK041 must be among the requests, and the trade must end with flag S.
        assertTrue(example.server.requests().contains("SDK041"));
        assertEquals("S", example.server.trades().get(0).flag);
    }

    @Test
    public void lateIssuerAnswerIsQueried() throws Exception {
        init();
        // setLateIssuer changes how the server answers this trade; the test then expects SDK023 to
        // have been sent.
        example.server.setLateIssuer(true);
        BLCPConsumeMsg pay = new BLCPConsumeMsg();
        pay.transId = "20260101000020";
        pay.amt = "150";
        String r = cardTrade(pay);
        assertTrue(r, r.startsWith("OK:"));
        assertTrue(example.server.requests().contains("SDK023"));
        // json strips the OK: prefix at the first colon, and the idTxn in the result's data must
        // match the server's trade.
        assertEquals(example.server.trades().get(0).idTxn, Bill99Example.json(r).getJSONObject("data").getString("idTxn"));
    }
}
