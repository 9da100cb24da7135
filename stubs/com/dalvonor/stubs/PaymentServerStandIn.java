/*
 * Stand-in for the card/scan payment SDK's front server ("/sdk/service/index"), on 127.0.0.1 with
 * the JDK's com.sun.net.httpserver. It speaks the SDK's protocol: gzip JSON requests signed with
 * the terminal's RSA key (checked against the key the terminal sent at SDK001), JSON answers
 * signed with this server's key (the one in assets/99bill-rsa.cer; its public half is what
 * SdkConfig.publicKey must hold so the terminal can send its key). It issues the terminal's
 * token, master key (SDK014) and work keys (SDK020, under the master key), keeps every trade it
 * is sent (card SDK021/022, scan SDK040/042, cash SDK030) and answers queries (SDK023, SDK041,
 * SDK003, SDK004, SDK005), parameters (SDK010) and settlement (SDK013) from them.
 * A customer-presented QR code (C scans B) stays unpaid until customerPays(orderId) is called.
 */
package com.dalvonor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

public class PaymentServerStandIn {
    public static final String PATH = "/sdk/service/index";
    /** Server key pair: the certificate in assets/99bill-rsa.cer holds the public half. */
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDHeklQZ2WX5McIOw+QwyYRNFMmyUJ+vePoIwpEVOaHwj/uW9q63Q29M9xN0e7/lNFq0mYdo8nazjoZ6eI9GvA2kqfOGpxCMqcYBIAKmUmZAltVluoawm3cHnfmXZP9GYeOxyYkt+lCFvxvlp23TLUStNeQPP0Cfalaaa1RbRIuHHu+U1CSXbxv6vag4BPJ679PWK/ruyIxB2k0139N/vMPScctDqM3ey61vTSudSrOspkjlyvOLqM/711G9+YORbODE59uN4EbyUd2uSq1VAtzMtjocDsDS5mx4xMX2HBENGtFrOn8DqvhYxysUgIyc+OkttcXvbS7me9s5bSvptqwSpOGFGXSvbBDCSKH0JcmB6Um0yLTC+f5raXOtFRQBQryIWOm4t+VocOhHocOzocMqcCU5kQKl+K5ukTjqA8TTvh/B4VgzIVei8jiHenyHeSlogX0+9zVOfCeLCQSRY6Fe9qMGAAnQ9/SJxCh9ObJATmCg0LEv8Thuhq0dMsHEmI4BwDy17Ly7NdpHWDshj8a2HT849dIAuUCpgRa7bat1lrm/PZTo2Ip5QR7588budcOOJtHcIBnrXO2+zTvoaOVE/QtQMPKodSczoMTTmsUgnOPzlF3VW4s8eq/c4ITi5aqeI/PDJzbqAYU3UMUnbrKVduwKSXaEflGhp1CR/A2XssnmnOAIAZecUANsWCe0ny6QSmGH401YWPxAFil8W1bCcHA2kWzCxOnZc7QKBFJ70l2bQIq77UE9vaOaP/fc8/iXleMRAC/8XHetMX00vo6ecu7jpT44MmVd988ADehk+2asOgRtz2rFjaUokuK7zXX1nJDHLZrdQiIpKKyNWjxtWI8Yow5QL1rtl+3XtXJqMVBA++wCHfjOrPdWHIHmaszYBoDY27267vcbfUX1sgNgaLEcu4Q3or+cADkc4n4N59rLoHGwJ2dly5am2+NhFqrw+g4nNGBWV+OV5G/yJiZk7lKVixmYsvZftmgWjuh8PhEbxngN48kOIbeQAgcqc/qrMWmOVwXbTVGNwTKh9XKxQBEtTVLRW499VnAmuf9PbOJwjo6Bh/nvIN59rqCOlm4VIFRGyMBO9zA3JME51zso2VyrASE9DvBsFhQTIw401m8K6VCPf/SFpYszd4xkHH+lRy5xk/+xphIvqenOSKvVzwbPQaRMD5+biHj00NxiSqFkKIa5OvkNg1SMG88NAIFtRusGIZYkZaYjnHE+O2JIoGxQH+StxhqE7OnDELhRWM3qMRBM2ymzKGRy3WBDKj4+gCghhai00m/7quiKSBC69Nrsf1odrsNuipyVWSzFy9SdCn5F2TCtHB9A1btm3YPAvgqBc8LBxuBnJI9cEqOR2Hit5hh5nW3DTMZ6ZgEVfIUWvxBrvcwIkREJtBlxjghPRXps5k+mUlFpEEDgLkgdcBrOJHoWA0r8aoYHWexr8lLMyu3ZFL/sX36WZXWSn4kEgDC2YXloPehfereuyaENzrqrrms/U/NAUrq4FEJlARPGRzlbGKBIkGabXOVNVfN5CnD3VnwBXIAchbFUxfENsJg56/AecsrBy5=";
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx3pJUGdll+THCDsPkMMmETRTJslCfr6Fr0rszQlb0s8/6DdJ+tkPewOqidWvf8DlqfGg8MfIsbZXT+I0elMjepsYFFILRUXbGSTCiYGKEj4Z0aHm23YvKEYX5ki2NAlIBn71r7Pn1xanY7MeeQSCCcQs2QgOgm8MMc4+0ZjA5SVJPjumAh8cpdsJI+iilOeOkhxP7oohazdcedNOmP6VzCYoKkZRtao9/MDinsVHWLHW7MZMFGaxP9OdDOPjhg71SSuNcS905czXN3Ts+ThHYDpYYKDL1j9MofXh1uCQFGRczJT4+RW55RLZXRrU84PlM7W4CLpxvbW+qN3CK76n2wIDAQAB";

    /**
     * The same merchant and terminal ids are handed to every terminal at SDK001 and repeated in
     * every trade detail. A real acquirer host gives each terminal its own.
     */
    public static final String MERCHANT_ID = "M100000001";
    public static final String TERMINAL_ID = "T0000001";

    /** One stored trade. */
    public static class Trade {
        public String idTxn;
        public String idTxnCtrl;
        public String kind;       // CP, SCAN, CASH
        public String txnType;    // PUR, PRE, CFM, RFD, VTX, VPA, VTC, scan: PUR/CANCEL
        public String orderId;
        public String amt;        // fen
        public String pan;
        public String payType;
        public String authCode;
        public String flag = "S"; // S success, P processing, F failed, V voided/refunded
        public String original;
        public String batchNo;
        public String traceNo;
        public String invoiceNo;
        public String time;
        public boolean settled;
    }

    private final PrivateKey serverKey;
    private final Map<String, PublicKey> terminalKeys = new HashMap<>();
    private final Map<String, byte[]> masterKeys = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int nextId = 1;
    private boolean lateIssuer;

    public PaymentServerStandIn() {
        try {
            serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** bizType of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(seen);
    }

    public synchronized List<Trade> trades() {
        return new ArrayList<>(trades);
    }

    /**
     * While on, the issuer's answer to a card trade comes too late for the SDK021 reply: the trade
     * is done but the reply says "68, query it" and the terminal learns the outcome by SDK023.
     */
    public synchronized void setLateIssuer(boolean late) {
        lateIssuer = late;
    }

    /** The customer pays the QR code shown for this order (C scans B). */
    public synchronized boolean customerPays(String orderId) {
        for (Trade t : trades) {
            if ("SCAN".equals(t.kind) && orderId.equals(t.orderId) && "P".equals(t.flag)) {
                t.flag = "S";
                t.time = now();
                return true;
            }
        }
        return false;
    }

    // ----- HTTP -----

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String enc = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            String text = isGzip(body) || enc.contains("gzip") ? gunzip(body) : new String(body, StandardCharsets.UTF_8);
            answer = dispatch(new JSONObject(text));
        } catch (Exception e) {
            answer = new JSONObject();
            try {
                answer.put("responseCode", "96");
                answer.put("responseMsg", "bad request: " + e);
            } catch (JSONException ignored) {
                // not reached
            }
        }
        byte[] out;
        try {
            answer.put("sign", sign(answer));
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            out = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject dispatch(JSONObject req) throws Exception {
        String biz = req.optString("bizType");
        seen.add(biz);
        JSONObject data = req.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject res = new JSONObject();
        res.put("bizType", biz);
        if ("SDK001".equals(biz)) {
            return init(req, data, res);
        }
        if (!tokens.contains(req.optString("token"))) {
            return fail(res, "SDK_0007", "token illegal");
        }
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        if (terminal != null && !verify(req, terminal)) {
            return fail(res, "A0", "request signature invalid");
        }
        switch (biz) {
            case "SDK014": return masterKey(data, res);
            case "SDK020": return signIn(data, res);
            case "SDK021": return cardTrade(data, res);
            case "SDK022": return cardCancel(data, res);
            case "SDK023": return cardQuery(data, res);
            case "SDK040": return scanConsume(data, res);
            case "SDK041": return scanQuery(data, res);
            case "SDK042": return scanCancel(data, res);
            case "SDK030": return cash(data, res);
            case "SDK003": return records(data, res);
            case "SDK004": return details(data, res);
            case "SDK005": return oqs(data, res);
            case "SDK010": return ok(res, new JSONObject().put("sPosParams", params()));
            case "SDK013": return settle(data, res);
            default: return fail(res, "12", "unknown bizType " + biz);
        }
    }

    private String lastDevice;

    private String deviceOf(JSONObject data) {
        String sn = data.optString("devSn", data.optString("deviceSn", ""));
        return sn.isEmpty() ? lastDevice : sn;
    }

    private JSONObject init(JSONObject req, JSONObject data, JSONObject res) throws Exception {
        String sn = data.optString("devSn");
        StringBuilder key = new StringBuilder();
        for (String chunk : data.optString("publicKey").split(";")) {
            key.append(new String(rsa(Cipher.DECRYPT_MODE, serverKey, Base64.getMimeDecoder().decode(chunk)), StandardCharsets.UTF_8));
        }
        PublicKey terminal = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key.toString())));
        if (!verify(req, terminal)) {
            return fail(res, "A0", "request signature invalid");
        }
        terminalKeys.put(sn, terminal);
        lastDevice = sn;
        String token = "TK" + Long.toHexString(random.nextLong());
        tokens.add(token);
        JSONObject d = new JSONObject();
        d.put("merchantId", MERCHANT_ID);
        d.put("merchantName", "Stand-in Merchant");
        d.put("memberCode", "10012345678");
        d.put("terminalId", TERMINAL_ID);
        d.put("token", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, terminal, token.getBytes(StandardCharsets.UTF_8))));
        d.put("funcSwitch", "1");
        d.put("sPosParams", params());
        return ok(res, d);
    }

    private JSONObject params() throws JSONException {
        JSONObject p = new JSONObject();
        for (String k : new String[]{"CARD_PAYMENT", "SCAN_CODE_PAYMENT", "QR_CODE_PAYMENT", "TRANS_VOID", "TRANS_REFUND", "TRANS_PREAUTH",
                "TRANS_PREAUTH_VOID", "TRANS_PREAUTH_COMP", "TRANS_PREAUTH_COMP_VOID", "TRANS_WECHAT", "TRANS_99BILL", "TRANS_ALIPAY",
                "TRANS_UNIONPAY", "TRANS_OQS", "IS_SUPPORT_PRINT", "IS_SUPPORT_SKIP_SIGNATURE", "IS_SUPPORT_QPASS_FAST_TRADE"}) {
            p.put(k, "1");
        }
        p.put("IS_PRINT_DIALOG", "0");
        p.put("BASE_PRTCOUNT", "1");
        p.put("SKIP_SIGNATURE_LIMIT", "30000");
        p.put("QPASS_SKIP_PASSWORD_LIMIT", "30000");
        return p;
    }

    private JSONObject masterKey(JSONObject data, JSONObject res) throws Exception {
        byte[] tmk = new byte[16];
        random.nextBytes(tmk);
        masterKeys.put(deviceOf(data), tmk);
        return ok(res, new JSONObject().put("tmk", StandInDeviceController.toHex(tmk)).put("kcv", kcv(tmk)));
    }

    private JSONObject signIn(JSONObject data, JSONObject res) throws Exception {
        byte[] tmk = masterKeys.get(deviceOf(data));
        if (tmk == null) {
            return fail(res, "A7", "no master key issued to this terminal");
        }
        JSONObject d = new JSONObject();
        for (String name : new String[]{"pik", "mak", "trk"}) {
            byte[] k = new byte[16];
            random.nextBytes(k);
            d.put(name, StandInDeviceController.toHex(StandInDeviceController.des3(Cipher.ENCRYPT_MODE, tmk, k)) + kcv(k));
        }
        d.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return ok(res, d);
    }

    /**
     * Card trades are approved outright, with no PIN, balance or card check. Any request that
     * passes the pre-authorisation check is stored with flag S, whereas on a real network the
     * issuer may decline it.
     */
    private JSONObject cardTrade(JSONObject data, JSONObject res) throws Exception {
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        String type = data.optString("extTxnType", "PUR");
        Trade original = null;
        if ("CFM".equals(type)) {
            original = find(data.optString("originalIdTxn"));
            if (original == null || !"PRE".equals(original.txnType) || !"S".equals(original.flag)) {
                return fail(res, "25", "no open pre-authorisation " + data.optString("originalIdTxn"));
            }
        }
        Trade t = newTrade("CP", type, data);
        t.amt = plain(terminal, data.optString("amt"));
        t.pan = plain(terminal, data.optString("bankAcctId"));
        if (original != null) {
            original.flag = "C";
            t.original = original.idTxn;
        }
        // The trade is stored, and any confirmed pre-authorisation is already marked C, before
        // this 68 reply goes out. A later SDK023 therefore finds the trade completed even though
        // the terminal was told to query it.
        if (lateIssuer) {
            return fail(res, "68", "issuer answer pending, query the trade");
        }
        return ok(res, cardJson(t));
    }

    private JSONObject cardCancel(JSONObject data, JSONObject res) throws Exception {
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        Trade original = find(data.optString("originalIdTxn"));
        String type = data.optString("extTxnType");
        if (original == null || !("S".equals(original.flag) || "C".equals(original.flag))) {
            return fail(res, "25", "original trade not found or not open: " + data.optString("originalIdTxn"));
        }
        String amt = plain(terminal, data.optString("amt"));
        if (amt != null && !amt.isEmpty() && Long.parseLong(amt) > Long.parseLong(original.amt)) {
            return fail(res, "61", "amount larger than the original trade");
        }
        Trade t = newTrade("CP", type, data);
        t.amt = amt;
        t.pan = plain(terminal, data.optString("bankAcctId"));
        t.original = original.idTxn;
        original.flag = "V";
        JSONObject d = cardJson(t);
        d.put("originalIdTxn", original.idTxn);
        return ok(res, d);
    }

    private JSONObject cardQuery(JSONObject data, JSONObject res) throws Exception {
        Trade t = null;
        if (!data.optString("idTxnCtrl").isEmpty()) {
            for (Trade x : trades) {
                if (data.optString("idTxnCtrl").equals(x.idTxnCtrl)) {
                    t = x;
                }
            }
        } else if (!data.optString("idTxn").isEmpty()) {
            t = find(data.optString("idTxn"));
        } else {
            for (Trade x : trades) {
                if ("CP".equals(x.kind) && data.optString("orderId").equals(x.orderId) && data.optString("termTraceNo").equals(x.traceNo)) {
                    t = x;
                }
            }
        }
        if (t == null) {
            return fail(res, "25", "no such trade");
        }
        JSONObject d = cardJson(t);
        if (t.original != null) {
            d.put("originalIdTxn", t.original);
        }
        return ok(res, d);
    }

    private JSONObject scanConsume(JSONObject data, JSONObject res) throws Exception {
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        Trade t = newTrade("SCAN", "PUR", data);
        t.amt = plain(terminal, data.optString("amt"));
        t.payType = data.optString("payType", "WX");
        String customerCode = data.optString("authCode");
        if (customerCode.isEmpty()) {
            // C scans B: show this code, wait for the customer.
            t.flag = "P";
            t.authCode = "https://pay.standin.invalid/qr/" + t.orderId;
        } else {
            t.authCode = customerCode;
        }
        return ok(res, scanJson(t));
    }

    private JSONObject scanQuery(JSONObject data, JSONObject res) throws Exception {
        Trade t = null;
        for (Trade x : trades) {
            if ("SCAN".equals(x.kind) && (data.optString("orderId").equals(x.orderId) || data.optString("idTxn").equals(x.idTxn))) {
                t = x;
            }
        }
        if (t == null) {
            return fail(res, "25", "no such order");
        }
        if ("P".equals(t.flag)) {
            return fail(res, "68", "waiting for the customer to pay");
        }
        return ok(res, scanJson(t));
    }

    private JSONObject scanCancel(JSONObject data, JSONObject res) throws Exception {
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        Trade original = null;
        for (Trade x : trades) {
            if ("SCAN".equals(x.kind) && (x.idTxn.equals(data.optString("originalIdTxn")) || x.orderId.equals(data.optString("originalOrderId")))) {
                original = x;
            }
        }
        if (original == null || !"S".equals(original.flag)) {
            return fail(res, "25", "original scan payment not found or not paid");
        }
        Trade t = newTrade("SCAN", "01".equals(data.optString("cancelType")) ? "VTX" : "RFD", data);
        t.amt = plain(terminal, data.optString("amt"));
        t.payType = original.payType;
        t.original = original.idTxn;
        original.flag = "V";
        JSONObject d = scanJson(t);
        d.put("originalIdTxn", original.idTxn);
        return ok(res, d);
    }

    private JSONObject cash(JSONObject data, JSONObject res) throws Exception {
        PublicKey terminal = terminalKeys.get(deviceOf(data));
        Trade t = newTrade("CASH", data.optString("txnType", "PUR"), data);
        String amt = data.optString("amt");
        t.amt = amt.matches("\\d+") ? amt : plain(terminal, amt);
        JSONObject d = new JSONObject();
        d.put("orderId", t.orderId);
        d.put("idTxn", t.idTxn);
        d.put("amt", t.amt);
        d.put("txnTime", t.time);
        d.put("termTraceNo", t.traceNo);
        return ok(res, d);
    }

    private JSONObject records(JSONObject data, JSONObject res) throws Exception {
        String from = data.optString("startTime", "00000000000000");
        String to = data.optString("endTime", "99999999999999");
        int page = Math.max(1, parseInt(data.optString("pageIndex"), 1));
        int size = Math.max(1, parseInt(data.optString("pageSize"), 10));
        List<Trade> hits = new ArrayList<>();
        for (Trade t : trades) {
            if (t.time.compareTo(from) >= 0 && t.time.compareTo(to) <= 0) {
                hits.add(t);
            }
        }
        JSONArray orders = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            orders.put(detailJson(hits.get(i)));
        }
        return ok(res, new JSONObject().put("totalCount", String.valueOf(hits.size())).put("orders", orders));
    }

    private JSONObject details(JSONObject data, JSONObject res) throws Exception {
        for (Trade t : trades) {
            if (t.idTxn.equals(data.optString("idTxn")) || t.idTxnCtrl.equals(data.optString("idTxnCtrl"))
                    || t.orderId.equals(data.optString("orderId")) || (t.traceNo != null && t.traceNo.equals(data.optString("termTraceNo")))) {
                return ok(res, detailJson(t));
            }
        }
        return fail(res, "25", "no such trade");
    }

    private JSONObject oqs(JSONObject data, JSONObject res) throws Exception {
        for (Trade t : trades) {
            if (t.orderId.equals(data.optString("orderId"))) {
                return ok(res, new JSONObject().put("orderId", t.orderId).put("amt", t.amt).put("status", t.flag).put("txnTime", t.time));
            }
        }
        return fail(res, "25", "no such order");
    }

    private JSONObject settle(JSONObject data, JSONObject res) throws Exception {
        String batch = data.optString("termBatchNo");
        long total = 0;
        int count = 0;
        for (Trade t : trades) {
            if (!t.settled && (batch.isEmpty() || t.batchNo == null || t.batchNo.isEmpty() || batch.equals(t.batchNo)) && ("S".equals(t.flag) || "C".equals(t.flag))) {
                total += t.amt == null || t.amt.isEmpty() ? 0 : Long.parseLong(t.amt);
                count++;
                t.settled = true;
            }
        }
        return ok(res, new JSONObject().put("termBatchNo", batch).put("totalCount", String.valueOf(count)).put("totalAmt", String.valueOf(total)));
    }

    // ----- trades -----

    private Trade newTrade(String kind, String type, JSONObject data) {
        Trade t = new Trade();
        t.kind = kind;
        t.txnType = type;
        t.idTxn = String.format(Locale.ROOT, "%012d", nextId);
        t.idTxnCtrl = "C" + t.idTxn;
        nextId++;
        t.orderId = data.optString("orderId", t.idTxn);
        t.batchNo = data.optString("termBatchNo");
        t.traceNo = data.optString("termTraceNo");
        t.invoiceNo = data.optString("termInvoiceNo");
        // A random six-digit number stands in for the authorisation code that an issuer would
        // assign. For example, nextInt returning 4071 is formatted as "004071".
        t.authCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        t.time = now();
        trades.add(t);
        return t;
    }

    private Trade find(String idTxn) {
        for (Trade t : trades) {
            if (t.idTxn.equals(idTxn)) {
                return t;
            }
        }
        return null;
    }

    private JSONObject cardJson(Trade t) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("idTxn", t.idTxn);
        d.put("idTxnCtrl", t.idTxnCtrl);
        d.put("orderId", t.orderId);
        d.put("amt", t.amt);
        d.put("txnFlg", t.flag);
        d.put("authCode", t.authCode);
        // Fixed values are sent for every card, whatever its number. A real host reports the
        // card's own response code, scheme, type and issuer here.
        d.put("cpResponseCode", "00");
        d.put("cardOrg", "CUP");
        d.put("cardType", "DEBIT");
        d.put("issuer", "Stand-in Bank");
        d.put("issuerId", "01020000");
        d.put("txnTime", t.time);
        d.put("termBatchNo", t.batchNo);
        d.put("termTraceNo", t.traceNo);
        d.put("termInvoiceNo", t.invoiceNo);
        d.put("bankAcctId", mask(t.pan));
        return d;
    }

    private JSONObject scanJson(Trade t) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("idTxn", t.idTxn);
        d.put("idTxnCtrl", t.idTxnCtrl);
        d.put("orderId", t.orderId);
        d.put("amt", t.amt);
        d.put("txnFlag", t.flag);
        d.put("payType", t.payType);
        d.put("authCode", t.authCode);
        d.put("txnTime", t.time);
        d.put("termBatchNo", t.batchNo);
        d.put("termTraceNo", t.traceNo);
        d.put("termInvoiceNo", t.invoiceNo);
        return d;
    }

    private JSONObject detailJson(Trade t) throws JSONException {
        JSONObject d = new JSONObject();
        d.put("orderId", t.orderId);
        d.put("idTxn", t.idTxn);
        d.put("idTxnCtrl", t.idTxnCtrl);
        d.put("amt", t.amt);
        d.put("cur", "CNY");
        d.put("txnTypeCode", t.txnType);
        d.put("txnFlag", t.flag);
        d.put("merchantId", MERCHANT_ID);
        d.put("terminalId", TERMINAL_ID);
        d.put("termBatchNo", t.batchNo);
        d.put("termTraceNo", t.traceNo);
        d.put("termInvoiceNo", t.invoiceNo);
        d.put("authCode", t.authCode);
        if (t.pan != null) {
            d.put("shortPan", mask(t.pan));
        }
        if (t.payType != null) {
            d.put("scanPayType", t.payType);
        }
        return d;
    }

    private static String mask(String pan) {
        if (pan == null || pan.length() < 10) {
            return pan == null ? "" : pan;
        }
        char[] c = pan.toCharArray();
        Arrays.fill(c, 6, c.length - 4, '*');
        return new String(c);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JSONObject ok(JSONObject res, JSONObject data) throws JSONException {
        res.put("responseCode", "00");
        res.put("responseMsg", "success");
        res.put("data", data);
        return res;
    }

    private static JSONObject fail(JSONObject res, String code, String msg) throws JSONException {
        res.put("responseCode", code);
        res.put("responseMsg", msg);
        return res;
    }

    // ----- crypto and the protocol's signature text -----

    /** Values the terminal encrypted with its private key; null when empty. */
    private static String plain(PublicKey terminal, String value) throws Exception {
        if (value == null || value.isEmpty() || terminal == null) {
            return value;
        }
        return new String(rsa(Cipher.DECRYPT_MODE, terminal, Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static String kcv(byte[] key) throws Exception {
        return StandInDeviceController.toHex(Arrays.copyOf(StandInDeviceController.des3(Cipher.ENCRYPT_MODE, key, new byte[8]), 4));
    }

    private String sign(JSONObject message) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(serverKey);
        s.update(digest(message).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    private static boolean verify(JSONObject request, PublicKey terminal) {
        try {
            String sig = request.optString("sign");
            if (sig.isEmpty()) {
                return false;
            }
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(terminal);
            s.update(digest(request).getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(sig));
        } catch (Exception e) {
            return false;
        }
    }

    /** MD5 (upper-case hex) of the message's fields in key order, "sign" left out. */
    static String digest(JSONObject message) throws Exception {
        String text = canonical(message).replaceAll("[\t\n\r]", "");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return StandInDeviceController.toHex(md5);
    }

    private static String canonical(JSONObject o) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.isEmpty() && !"sign".equals(k)) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = o.optString(k);
            if (v == null || v.trim().isEmpty()) {
                continue;
            }
            if (v.startsWith("[")) {
                JSONArray a = new JSONArray(v);
                StringBuilder sub = new StringBuilder("[");
                for (int j = 0; j < a.length(); j++) {
                    if (j != 0) {
                        sub.append(',');
                    }
                    Object e = a.get(j);
                    sub.append(e instanceof String ? e : canonical((JSONObject) e));
                }
                v = sub.append(']').toString();
            } else if (v.startsWith("{")) {
                v = "{" + canonical(new JSONObject(v)) + "}";
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(v);
        }
        return sb.toString();
    }

    private static boolean isGzip(byte[] b) {
        return b.length > 2 && (b[0] & 0xFF) == 0x1F && (b[1] & 0xFF) == 0x8B;
    }

    private static String gunzip(byte[] b) throws IOException {
        return new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(b))), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
