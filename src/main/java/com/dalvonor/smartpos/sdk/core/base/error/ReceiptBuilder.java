/*
 * Turns payment-gateway responses for card, scan-code and cash transactions into flat payment
 * records, and turns those records into JSON receipt documents for the terminal's printer. The
 * toCpExtraInfo, toScanPayment and toCashPayment overloads copy response fields into a
 * CpExtraInfo, ScanPayment or CashPayment, and most of them replace null or empty strings with "".
 * The three build methods read those records, the static PaymentConfig values and the SDK version,
 * and emit an ordered array of ReceiptItemFactory items under a single key. Card receipts also
 * append a remarks block of EMV tag values parsed from the IC data, and may add a signature
 * section. getPrintErrorMessage maps a printer exception's result code to a localized message, and
 * no member keeps state between calls.
 */
package com.dalvonor.smartpos.sdk.core.base.error;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.CardType;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.AmountFormatter;
import com.dalvonor.smartpos.sdk.basic.util.DateFormatUtils;
import com.dalvonor.smartpos.sdk.basic.util.SdkInfoProvider;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.device.ReceiptItemFactory;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cash.mapper.CashPayment;
import com.dalvonor.smartpos.sdk.core.payment.cash.model.response.ResCashMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpExtraInfo;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.TagValue;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here is instantiated or cached, and receipts read PaymentConfig's static fields at build
 * time, so changing those fields between two copies of the same transaction changes what the later
 * copy prints.
 */
public class ReceiptBuilder {

    /**
     * These are keys into the map returned by cp.helper.PaymentUtils.parseField55. They must match that
     * map's key spelling exactly, or the lookup returns null and the field is not printed.
     */
    private static final String tagDfName = "84";
    private static final String tagAppCryptogram = "9F26";
    private static final String tagTc = "";
    private static final String tagTvr = "95";
    private static final String tagTsi = "9B";
    private static final String tagAtc = "9F36";
    private static final String tagUnpredictableNumber = "9F37";
    private static final String tagAip = "82";

    /**
     * Sole key of every JSONObject the build methods return; its value is the array of receipt
     * items in print order. It is put last, so an object without it means item building stopped on
     * a JSONException.
     */
    private static final String sposKey = "spos";

    /**
     * Public alignment values handed to ReceiptItemFactory; items built without an alignment
     * argument get whatever default the factory applies.
     */
    public static final String alignCenter = "center";
    public static final String alignLeft = "left";
    public static final String defaultFlag = "0";
    /**
     * Passed as the fourth argument of the createItem overload that takes alignment and size; the
     * card-number, transaction-type, control-number, amount and split transaction and order lines
     * use it.
     */
    private static final String sizeNormal = "1";

    /**
     * Printed only by buildCpReceipt, and only when isBuildSign is true.
     */
    private static final String cardHolderSignatureLabel = "持卡人签名（CARD HOLDER SIGNATURE）";
    /**
     * Printed by the card receipt's signature section and by the scan receipt's merchant copy; the
     * cash receipt never prints it.
     */
    private static final String acknowledgeLabel = "本人确认以上交易，同意将其记入本卡账户\nI ACKNOWLEGE SATISAFATORY RECEIPT OF RELATIVE GOODS/SERVICES";

    private static final String merchantIdLabel = "MERCHANT ID:";
    private static final String originalIdTxnLabel = "ORIGINAL ID TXN:";
    private static final String aidLabel = "AID:";
    private static final String arqcLabel = "ARQC:";
    private static final String csnLabel = "CSN :";
    private static final String tcLabel = "TC:";
    private static final String tvrLabel = "TVR:";
    private static final String tsiLabel = "TSI:";
    private static final String atcLabel = "ATC:";
    private static final String unprNumLabel = "UNPR NUM:";
    private static final String aipLabel = "AIP:";
    /**
     * Emitted as a centered item between blocks; each receipt prints it three times, or four for a
     * card receipt with a signature section.
     */
    private static final String separatorLine = "---";

    /**
     * Printed centered as the first item of every receipt, with the website line right after it.
     */
    private static final String companyName = "Exampay";
    private static final String websiteUrl = "www.exampay.example";

    /**
     * Each label is concatenated directly with its value, so the value prints on the label's line
     * unless a "\n" is inserted, as the card-number and split transaction and order lines do.
     */
    private static final String labelMerchantName = "商户名称:";
    private static final String labelMerchantNo = "商户编号:";
    private static final String labelTerminalNo = "终端编号:";
    private static final String labelAcquirerNo = "收单机构号:";
    private static final String labelCardBrand = "卡别:";
    private static final String labelCardNo = "卡号:";
    private static final String labelPayChannel = "支付渠道：";
    private static final String labelTxnType = "交易类型:";
    private static final String labelCardType = "卡类型:";
    private static final String labelVoucherNo = "凭证号:";
    private static final String labelBatchNo = "批次号:";
    private static final String labelRefNo = "参考号:";
    private static final String labelTxnControlNo = "交易控制编号:";
    private static final String labelAuthCode = "授权码:";
    private static final String labelInvoiceNo = "票据号:";
    private static final String labelDateTime = "日期时间:";
    private static final String labelAmount = "金额:";
    private static final String labelTxnNo = "交易号:";
    private static final String labelOrderNo = "订单号:";

    /**
     * The remarks label is printed as an item of its own; remark content follows as separate
     * items.
     */
    private static final String labelAppVersion = "程序版本:";
    private static final String labelRemark = "备注:";
    private static final String cashSuffix = "(现金)";

    /**
     * Printed after the acquirer label on every card, scan and cash receipt; it comes from neither
     * PaymentConfig nor any response.
     */
    private static final String acquirerOrgCode = "48120000";

    /**
     * Copy selector for the build methods: each value minus one indexes copyTypeNames, so
     * copyTypeMerchant (1) prints the first title and copyTypeBank (3) the third. Any other value
     * makes copyTypeNames[type - 1] throw ArrayIndexOutOfBoundsException, which the JSONException
     * handlers do not catch.
     */
    public static final int copyTypeMerchant = 1;
    public static final int copyTypeCustomer = 2;
    public static final int copyTypeBank = 3;

    /**
     * Order must match the copyType constants above; a new copy type needs both a constant and a
     * title placed at index constant minus one.
     */
    private static final String[] copyTypeNames = new String[]{
            "商户存根/MERCHANT COPY",
            "持卡人存根/CUSTOMER COPY",
            "银行存根/BANK COPY"
    };

    /**
     * Maps a card cancellation response, the only card mapping that copies both the IC data and
     * the original transaction id. A null msg yields a CpExtraInfo holding only its own initial
     * values. The server orderId becomes txnNo while the caller's orderNo is kept apart, and
     * buildCpReceipt uses that pair to lay out the two numbers.
     */
    public static CpExtraInfo toCpExtraInfo(ResCPCancelMsg msg, String orderNo) {

        CpExtraInfo info = new CpExtraInfo();

        if (msg != null) {
            // TextUtils.isEmpty is true for null as well as "", so each ternary turns a null into
            // "" and leaves non-empty values untouched; the receipt then never concatenates a null
            // from these fields.
            info.issuer = TextUtils.isEmpty(msg.issuer) ? "" : msg.issuer;
            info.cardNo = TextUtils.isEmpty(msg.bankAcctId) ? "" : msg.bankAcctId;
            info.cardType = TextUtils.isEmpty(msg.cardType) ? "" : msg.cardType;
            info.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            info.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            info.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            info.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            info.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            info.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            info.txnNo = TextUtils.isEmpty(msg.orderId) ? "" : msg.orderId;
            info.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
            //IC Data (IC卡)
            info.icTransData = TextUtils.isEmpty(msg.icTransData) ? "" : msg.icTransData;

            // Read by buildIcComments, which prints it after the ORIGINAL ID TXN label in the
            // remarks block when non-empty.
            info.originalIdTxn = TextUtils.isEmpty(msg.originalIdTxn) ? "" : msg.originalIdTxn;
        }

        return info;
    }

    /**
     * 银行卡交易的打印数据
     */
    public static JSONObject buildCpReceipt(CpExtraInfo cpExtraInfo, CardInfo cardInfo, int type, PayInfo payInfo, boolean isBuildSign) {
        // Builds the card receipt in a fixed order: header and copy title, merchant block, card
        // and transaction fields, optional transaction and order numbers, version, remarks with
        // EMV data, then an optional signature section and trailing blank items. cpExtraInfo,
        // cardInfo and payInfo are dereferenced without checks, so none may be null, and type must
        // be 1 to 3. The batch number printed comes from cpExtraInfo, while the scan and cash
        // receipts ask PaymentUtils for it.
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");

        JSONObject cancelPrintObj = new JSONObject();
        JSONArray cancelPrintData = new JSONArray();
        try {

            //公司名称
            cancelPrintData.put(ReceiptItemFactory.createItem("3", companyName, alignCenter));
            //写程序所属的公司网址
            cancelPrintData.put(ReceiptItemFactory.createItem("3", websiteUrl, alignCenter));
            //交易存根
            cancelPrintData.put(ReceiptItemFactory.createItem("2", copyTypeNames[type - 1]));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //商户名称:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantName + PaymentConfig.batchNo));
            //商户编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantNo + PaymentConfig.operatorId));
            //终端编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTerminalNo + PaymentConfig.sessionKey));
            //收单机构号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAcquirerNo + acquirerOrgCode));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));
            //卡别:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelCardBrand + cpExtraInfo.issuer));
            //卡号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelCardNo + "\n" + cpExtraInfo.cardNo + ReceiptBuilder.getCardTypeMark(cardInfo.cardType), alignLeft, sizeNormal));
            //交易类型:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnType + payInfo.getTxnTypeName(), alignLeft, sizeNormal));
            //卡类型
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelCardType + com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.getCardTypeName(cpExtraInfo.cardType)));

            //凭证号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelVoucherNo + cpExtraInfo.traceNo));
            //批次号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelBatchNo + cpExtraInfo.batchNo));
            //参考号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelRefNo + cpExtraInfo.refNo, alignLeft));

            //交易控制编号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnControlNo + cpExtraInfo.txnCtrlNo, alignLeft, sizeNormal));

            //授权码:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAuthCode + cpExtraInfo.authCode));
            //票据号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelInvoiceNo + cpExtraInfo.invoiceNo));

            //日期时间:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelDateTime + DateFormatUtils.compactToDateTime(cpExtraInfo.txnTime)));
            //金额：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAmount + AmountFormatter.fenToYuan(cpExtraInfo.amount), alignLeft, sizeNormal));
            //交易流水号:
            if (!TextUtils.isEmpty(cpExtraInfo.txnNo)) {
                // A present txnNo goes on its own line below its label, and the order number that
                // follows then stays on its label's line. Example: txnNo "S9" and orderNo "T1"
                // print the transaction label with S9 beneath it, then the order label and T1
                // together; txnNo "" and orderNo "T1" print only the order label with T1 beneath
                // it; both empty print neither.
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnNo + "\n" + cpExtraInfo.txnNo, alignLeft, sizeNormal));
            }
            //订单号:
            if (TextUtils.isEmpty(cpExtraInfo.txnNo) && !TextUtils.isEmpty(cpExtraInfo.orderNo)) {
                // Reached only when txnNo is empty, so the order number takes the
                // label-then-newline layout the transaction number would otherwise have used.
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + "\n" + cpExtraInfo.orderNo, alignLeft, sizeNormal));

            } else if (!TextUtils.isEmpty(cpExtraInfo.orderNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + cpExtraInfo.orderNo));
            }

            //程序版本：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAppVersion + SdkInfoProvider.getSdkInfo()));
            //备注：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelRemark));

            //IC 卡相关
            cancelPrintData.put(ReceiptItemFactory.createItem("1", buildIcComments(cpExtraInfo.icTransData, cpExtraInfo.originalIdTxn, cardInfo)));

            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            // isBuildSign alone decides the signature section; the copy type plays no part here,
            // so any copy built with isBuildSign true gets the signature label, image, separator
            // and acknowledgement text.
            if (isBuildSign) {
                //持卡人签名
                cancelPrintData.put(ReceiptItemFactory.createItem("1", cardHolderSignatureLabel, alignCenter));
                //签名图片
                cancelPrintData.put(ReceiptItemFactory.createSignatureItem(alignCenter));
                //---
                cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));
                //本人确认...
                cancelPrintData.put(ReceiptItemFactory.createItem("1", acknowledgeLabel));
            }

            //切纸空行，底部留白
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            // Attached only after every item is in place; if a put above throws JSONException the
            // handler prints the trace and the caller gets an object with no spos key rather than
            // a partial array.
            cancelPrintObj.put(sposKey, cancelPrintData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the finished receipt JSON at warn level after the try block, so an empty object is
        // logged too when building failed.
        SdkLogger.getLogger("CLIENT_BIZ").warn(cancelPrintObj.toString());
        return cancelPrintObj;
    }

    /**
     * Suffix appended directly after the card number: magnetic stripe gives (S), IC gives (I), RF
     * gives (C). A null card type or any other enum constant leaves it empty, so the number prints
     * bare. Example: IC_CARD with a card number ending 1234 prints ...1234(I).
     */
    private static String getCardTypeMark(final CardType cardType) {
        String ret = "";
        if (cardType != null) {
            switch (cardType) {
                case MAGNETIC_CARD:
                    ret = "(S)";
                    break;
                case IC_CARD:
                    ret = "(I)";
                    break;
                case RF_CARD:
                    ret = "(C)";
                    break;
            }
        }
        return ret;
    }

    /**
     * 备注栏内容：商户号、原交易号以及 IC 卡的 EMV 数据
     */
    private static String buildIcComments(final String icTransData, final String idTransId, CardInfo cardInfo) {
        // Assembles the remarks text as one string with embedded line breaks, which buildCpReceipt
        // prints as a single item. The merchant id line uses PaymentConfig.operatorId, the same
        // value printed after the merchant-number label, and it and the original transaction line
        // are each skipped when empty. cardInfo must be non-null because its card type and
        // sequence number are read directly. The result is logged at info level before it is
        // returned.
        String merchantId = PaymentConfig.operatorId;
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(merchantId)) {
            builder.append(merchantIdLabel).append(merchantId).append("\n");
        }

        if (!TextUtils.isEmpty(idTransId)) {
            builder.append(originalIdTxnLabel).append(idTransId).append("\n");
        }

        if (!TextUtils.isEmpty(icTransData) && CardType.IC_CARD == cardInfo.cardType || CardType.RF_CARD == cardInfo.cardType) {
            Map<String, TagValue> tagValues = com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.parseField55(icTransData);

            // A null or empty map from parseField55 skips the whole EMV block, leaving only the
            // merchant and original-id lines.
            if (tagValues != null && !tagValues.isEmpty()) {
                String dfName = "";
                String appCryptogram = "";
                String tc = "";
                String tvr = "";
                String tsi = "";
                String atc = "";
                String unpNumber = "";
                String aip = "";

                // The card sequence number comes from CardInfo, not from the parsed IC data, so it
                // prints whenever it is non-empty and the tag map itself is non-empty.
                String icCardSeq = cardInfo.icCardSeqNumber;

                // Each tag is looked up on its own and stays "" when absent, so a missing tag only
                // drops its line below; only the value field of each TagValue is used.
                if (tagValues.get(tagDfName) != null) {
                    dfName = tagValues.get(tagDfName).value;
                }

                if (tagValues.get(tagAppCryptogram) != null) {
                    appCryptogram = tagValues.get(tagAppCryptogram).value;
                }

                if (tagValues.get(tagTc) != null) {
                    tc = tagValues.get(tagTc).value;
                }

                if (tagValues.get(tagTvr) != null) {
                    tvr = tagValues.get(tagTvr).value;
                }

                if (tagValues.get(tagTsi) != null) {
                    tsi = tagValues.get(tagTsi).value;
                }

                if (tagValues.get(tagAtc) != null) {
                    atc = tagValues.get(tagAtc).value;
                }

                if (tagValues.get(tagUnpredictableNumber) != null) {
                    unpNumber = tagValues.get(tagUnpredictableNumber).value;
                }

                if (tagValues.get(tagAip) != null) {
                    aip = tagValues.get(tagAip).value;
                }

                //9F36,ATC
                if (!TextUtils.isEmpty(atc)) {
                    // Print order differs from the lookup order above. ATC, CSN, TVR, TSI and AIP
                    // end in runs of carriage returns instead of a newline, so newlines fall only
                    // after AID, ARQC, UNPR NUM and TC; with every tag present the text groups as
                    // ATC, CSN and AID, then TVR and ARQC, then TSI, AIP and UNPR NUM, then TC.
                    // How the carriage returns render is up to the printer.
                    builder.append(atcLabel).append(atc).append("\r\r\r");
                }

                //CSN
                if (!TextUtils.isEmpty(icCardSeq)) {
                    builder.append(csnLabel).append(icCardSeq).append("\r\r\r\r");
                }

                //84
                if (!TextUtils.isEmpty(dfName)) {
                    builder.append(aidLabel).append(dfName).append("\n");
                }

                //95
                if (!TextUtils.isEmpty(tvr)) {
                    // The run after TVR is seven carriage returns, after CSN four, and after ATC,
                    // TSI and AIP three; the counts are part of the printed text, so changing them
                    // changes the receipt layout.
                    builder.append(tvrLabel).append(tvr).append("\r\r\r\r\r\r\r");
                }

                //9F26
                if (!TextUtils.isEmpty(appCryptogram)) {
                    builder.append(arqcLabel).append(appCryptogram).append("\n");
                }

                //9B
                if (!TextUtils.isEmpty(tsi)) {
                    builder.append(tsiLabel).append(tsi).append("\r\r\r");
                }

                //82
                if (!TextUtils.isEmpty(aip)) {
                    builder.append(aipLabel).append(aip).append("\r\r\r");
                }

                //9F37
                if (!TextUtils.isEmpty(unpNumber)) {
                    builder.append(unprNumLabel).append(unpNumber).append("\n");
                }

                //TC
                if (!TextUtils.isEmpty(tc)) {
                    builder.append(tcLabel).append(tc).append("\n");
                }
            }
        }

        SdkLogger.getLogger("CLIENT_BIZ").info("getComments result: %s", builder.toString());
        return builder.toString();
    }

    /**
     * Maps a card consume response. It copies the IC data, so a consume receipt gets the EMV
     * block, but it does not set originalIdTxn.
     */
    public static CpExtraInfo toCpExtraInfo(ResCPConsumeMsg msg, String orderNo) {
        CpExtraInfo info = new CpExtraInfo();

        if (msg != null) {
            info.issuer = TextUtils.isEmpty(msg.issuer) ? "" : msg.issuer;
            info.cardNo = TextUtils.isEmpty(msg.bankAcctId) ? "" : msg.bankAcctId;
            info.cardType = TextUtils.isEmpty(msg.cardType) ? "" : msg.cardType;
            info.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            info.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            info.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            info.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            info.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            info.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            info.txnNo = TextUtils.isEmpty(msg.orderId) ? "" : msg.orderId;
            info.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
            //IC Data (IC卡)
            info.icTransData = TextUtils.isEmpty(msg.icTransData) ? "" : msg.icTransData;
        }

        return info;
    }

    /**
     * Maps a pre-authorisation or completion response: the fields every card answer has. Like the
     * consume mapping it copies no originalIdTxn.
     */
    public static CpExtraInfo toCpExtraInfo(ResCPBasicMsg msg, String orderNo) {
        // Neither icTransData nor originalIdTxn is set here, so buildIcComments receives
        // CpExtraInfo's own initial values for both.
        CpExtraInfo info = new CpExtraInfo();
        if (msg != null) {
            info.issuer = TextUtils.isEmpty(msg.issuer) ? "" : msg.issuer;
            info.cardNo = TextUtils.isEmpty(msg.bankAcctId) ? "" : msg.bankAcctId;
            info.cardType = TextUtils.isEmpty(msg.cardType) ? "" : msg.cardType;
            info.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            info.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            info.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            info.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            info.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            info.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            info.txnNo = TextUtils.isEmpty(msg.orderId) ? "" : msg.orderId;
            info.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
        }
        return info;
    }

    /**
     * Maps a card query response: it copies originalIdTxn as the cancel mapping does, but not
     * icTransData, so no EMV values from this response reach the remarks.
     */
    public static CpExtraInfo toCpExtraInfo(ResCPQueryMsg msg, String orderNo) {
        CpExtraInfo info = new CpExtraInfo();

        if (msg != null) {
            info.issuer = TextUtils.isEmpty(msg.issuer) ? "" : msg.issuer;
            info.cardNo = TextUtils.isEmpty(msg.bankAcctId) ? "" : msg.bankAcctId;
            info.cardType = TextUtils.isEmpty(msg.cardType) ? "" : msg.cardType;
            info.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            info.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            info.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            info.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            info.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            info.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            info.txnNo = TextUtils.isEmpty(msg.orderId) ? "" : msg.orderId;
            info.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;

            info.originalIdTxn = TextUtils.isEmpty(msg.originalIdTxn) ? "" : msg.originalIdTxn;
        }

        return info;
    }

    /**
     * Only time and amount are normalized to ""; traceNo, txnNo and orderNo are stored as given
     * and originalIdTxn is not set. buildCashReceipt tests txnNo, orderNo and originalIdTxn with
     * TextUtils.isEmpty, so a null there just suppresses that line. Unlike the scan mappings,
     * txnNo and orderNo are taken from the caller without being swapped.
     */
    public static CashPayment toCashPayment(ResCashMsg msg, String orderNo, String txnNo) {

        CashPayment payment = new CashPayment();

        if (msg != null) {
            payment.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            payment.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            payment.txnNo = txnNo;
            payment.orderNo = orderNo;
            payment.traceNo = msg.termTraceNo;
        }

        return payment;
    }

    /**
     * Maps a scan cancellation response. It does not copy authCode, and the original transaction
     * id comes from the caller rather than the response; the transaction and order numbers are
     * settled by fillScanOrderFields.
     */
    public static ScanPayment toScanPayment(ResScanCancelMsg msg, String txnNo, String originalIdTxn, String orderNo) {

        ScanPayment payment = new ScanPayment();

        if (msg != null) {
            // payType feeds getChannelNames when the receipt is built; only the exact codes listed
            // there produce a channel name.
            payment.payType = TextUtils.isEmpty(msg.payType) ? "" : msg.payType;

            payment.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            payment.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            payment.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            payment.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            payment.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            payment.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            payment.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;

            fillScanOrderFields(payment, msg, txnNo, orderNo);

            payment.originalIdTxn = TextUtils.isEmpty(originalIdTxn) ? "" : originalIdTxn;
        }

        return payment;
    }

    /**
     * Two-argument consume mapping: the caller's txnNo is always stored as orderNo and the server
     * orderId as txnNo, which is what the else branch of fillScanOrderFields gives.
     */
    public static ScanPayment toScanPayment(ResScanConsumeMsg msg, String txnNo) {

        ScanPayment payment = new ScanPayment();

        if (msg != null) {

            payment.payType = TextUtils.isEmpty(msg.payType) ? "" : msg.payType;
            payment.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            payment.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            payment.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            payment.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            payment.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            payment.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            payment.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            payment.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;
            payment.txnNo = TextUtils.isEmpty(msg.orderId) ? "" : msg.orderId;
            payment.orderNo = TextUtils.isEmpty(txnNo) ? "" : txnNo;
        }

        return payment;
    }

    /**
     * Three-argument consume mapping; same fields as the two-argument one, but the number pair
     * goes through fillScanOrderFields.
     */
    public static ScanPayment toScanPayment(ResScanConsumeMsg msg, String txnNo, String orderNo) {

        ScanPayment payment = new ScanPayment();

        if (msg != null) {
            payment.payType = TextUtils.isEmpty(msg.payType) ? "" : msg.payType;
            payment.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            payment.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            payment.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            payment.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            payment.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            payment.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            payment.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            payment.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;

            fillScanOrderFields(payment, msg, txnNo, orderNo);
        }

        return payment;
    }

    /**
     * Decides which number fills txnNo and which fills orderNo, and so the receipt's number
     * layout. With no external orderNo but a txnNo, txnNo is cleared and the server orderId
     * becomes orderNo: orderNo "", txnNo "T1", orderId "S9" give txnNo "" and orderNo "S9",
     * printed as a lone order line. Otherwise orderId becomes txnNo and the caller's txnNo becomes
     * orderNo: orderNo "O5", txnNo "T1", orderId "S9" give txnNo "S9" and orderNo "T1". The
     * orderNo argument is only tested, never stored; scanMsg must be non-null.
     */
    private static void fillScanOrderFields(ScanPayment payment, ResScanBasicMsg scanMsg, String txnNo, String orderNo) {
        if (TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(txnNo)) {//如果没有外部订单号
            payment.txnNo = "";
            payment.orderNo = TextUtils.isEmpty(scanMsg.orderId) ? "" : scanMsg.orderId;
        } else {
            payment.txnNo = TextUtils.isEmpty(scanMsg.orderId) ? "" : scanMsg.orderId;
            payment.orderNo = TextUtils.isEmpty(txnNo) ? "" : txnNo;
        }
    }

    /**
     * Maps a scan query response with the same fields and number handling as the three-argument
     * consume mapping; originalIdTxn is not set.
     */
    public static ScanPayment toScanPayment(ResScanQueryMsg msg, String txnNo, String orderNo) {

        ScanPayment payment = new ScanPayment();

        if (msg != null) {

            payment.payType = TextUtils.isEmpty(msg.payType) ? "" : msg.payType;
            payment.traceNo = TextUtils.isEmpty(msg.termTraceNo) ? "" : msg.termTraceNo;
            payment.batchNo = TextUtils.isEmpty(msg.termBatchNo) ? "" : msg.termBatchNo;
            payment.refNo = TextUtils.isEmpty(msg.idTxn) ? "" : msg.idTxn;
            payment.txnCtrlNo = TextUtils.isEmpty(msg.idTxnCtrl) ? "" : msg.idTxnCtrl;
            payment.authCode = TextUtils.isEmpty(msg.authCode) ? "" : msg.authCode;
            payment.invoiceNo = TextUtils.isEmpty(msg.termInvoiceNo) ? "" : msg.termInvoiceNo;
            payment.txnTime = TextUtils.isEmpty(msg.txnTime) ? "" : msg.txnTime;
            payment.amount = TextUtils.isEmpty(msg.amt) ? "" : msg.amt;

            fillScanOrderFields(payment, msg, txnNo, orderNo);
        }

        return payment;
    }

    /**
     * 扫码交易的打印数据
     */
    public static JSONObject buildScanCancelReceipt(Context context, ScanPayment scanPayment, int type, PayInfo payInfo) {
        // Builds a scan-code receipt with the card receipt's header, merchant block, number layout
        // and trailing blank items, but with no card fields, no authorization-code line and no EMV
        // remarks. The transaction type carries the channel suffix from getChannelNames, and the
        // batch number comes from PaymentUtils.getBatchNo(context) rather than
        // scanPayment.batchNo. scanPayment and payInfo must be non-null and type must be 1 to 3.
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");

        JSONObject cancelPrintObj = new JSONObject();
        JSONArray cancelPrintData = new JSONArray();
        try {

            //公司名称
            cancelPrintData.put(ReceiptItemFactory.createItem("3", companyName, alignCenter));
            //写程序所属的公司网址
            cancelPrintData.put(ReceiptItemFactory.createItem("3", websiteUrl, alignCenter));
            //交易存根
            cancelPrintData.put(ReceiptItemFactory.createItem("2", copyTypeNames[type - 1]));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //商户名称:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantName + PaymentConfig.batchNo));
            //商户编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantNo + PaymentConfig.operatorId));
            //终端编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTerminalNo + PaymentConfig.sessionKey));
            //收单机构号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAcquirerNo + acquirerOrgCode));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //交易类型:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnType + payInfo.getTxnTypeName() + getChannelNames(scanPayment.payType)[0], alignLeft, sizeNormal));
            //支付渠道：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelPayChannel + getChannelNames(scanPayment.payType)[1]));

            //凭证号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelVoucherNo + scanPayment.traceNo));
            //批次号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelBatchNo + PaymentUtils.getBatchNo(context)));
            //参考号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelRefNo + scanPayment.refNo, alignLeft));

            //交易控制编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnControlNo + scanPayment.txnCtrlNo, alignLeft, sizeNormal));

            //票据号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelInvoiceNo + scanPayment.invoiceNo));

            //日期时间:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelDateTime + DateFormatUtils.compactToDateTime(scanPayment.txnTime)));
            //金额
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAmount + AmountFormatter.fenToYuan(scanPayment.amount), alignLeft, sizeNormal));
            //交易流水号:
            if (!TextUtils.isEmpty(scanPayment.txnNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnNo + "\n" + scanPayment.txnNo, alignLeft, sizeNormal));
            }
            //订单号:
            if (TextUtils.isEmpty(scanPayment.txnNo) && !TextUtils.isEmpty(scanPayment.orderNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + "\n" + scanPayment.orderNo, alignLeft, sizeNormal));

            } else if (!TextUtils.isEmpty(scanPayment.orderNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + scanPayment.orderNo));
            }

            //程序版本：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAppVersion + SdkInfoProvider.getSdkInfo()));
            //备注：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelRemark));

            //Original ID TXN
            if (!TextUtils.isEmpty(scanPayment.originalIdTxn)) {
                // Printed as its own item only when non-empty; only the cancellation mapping sets
                // originalIdTxn on a ScanPayment.
                cancelPrintData.put(ReceiptItemFactory.createItem("1", originalIdTxnLabel + scanPayment.originalIdTxn));
            }

            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            // Only the merchant copy carries the acknowledgement text, and no scan copy has a
            // signature label or image.
            if (type == copyTypeMerchant) {
                //本人确认...
                cancelPrintData.put(ReceiptItemFactory.createItem("1", acknowledgeLabel));
            }


            //切纸空行，底部留白
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            // As in the card receipt, the array is attached last, so a JSONException above leaves
            // the returned object without it.
            cancelPrintObj.put(sposKey, cancelPrintData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkLogger.getLogger("CLIENT_BIZ").warn(cancelPrintObj.toString());
        return cancelPrintObj;
    }

    /**
     * Returns a two-entry array: index 0 is the bracketed suffix appended to the transaction type,
     * index 1 the name printed after the channel label. Codes ending in CSB get a CSB suffix and
     * bare codes a BSC suffix, while CUPCSB and CUPBSC share one channel name. Matching is exact
     * and case-sensitive; a null, empty or unlisted payType returns both entries null.
     */
    private static String[] getChannelNames(String payType) {
        String[] ret = new String[2];
        if (payType == null || TextUtils.isEmpty(payType)) {
            return ret;
        }

        switch (payType) {
            case "BAIDUCSB":
                ret[0] = "(百度CSB)";
                ret[1] = "百度";
                break;
            case "WECHATCSB":
                ret[0] = "(微信CSB)";
                ret[1] = "微信";
                break;
            case "ALIPAYCSB":
                ret[0] = "(支付宝CSB)";
                ret[1] = "支付宝";
                break;
            case "FFANCSB":
                ret[0] = "(飞凡CSB)";
                ret[1] = "飞凡";
                break;
            case "99BILLCSB":
                ret[0] = "(ExampayCSB)";
                ret[1] = "Exampay";
                break;

            case "BAIDU":
                ret[0] = "(百度BSC)";
                ret[1] = "百度";
                break;
            case "WECHAT":
                ret[0] = "(微信BSC)";
                ret[1] = "微信";
                break;
            case "ALIPAY":
                ret[0] = "(支付宝BSC)";
                ret[1] = "支付宝";
                break;
            case "FFAN":
                ret[0] = "(飞凡BSC)";
                ret[1] = "飞凡";
                break;
            case "99BILL":
                ret[0] = "(ExampayBSC)";
                ret[1] = "Exampay";
                break;

            case "CUPCSB":
                ret[0] = "(银联CSB)";
                ret[1] = "银联二维码";
                break;
            case "CUPBSC":
                ret[0] = "(银联BSC)";
                ret[1] = "银联二维码";
                break;
        }
        return ret;
    }

    /**
     * Maps a printer failure to a localized message from the context's string resources. PRT-001
     * to PRT-004 each select their own resource; a null exception, a null resCode or any other
     * code falls back to the generic dialog message. The constant-first equals calls keep a null
     * resCode from throwing, and context must be non-null.
     */
    public static String getPrintErrorMessage(Context context, SPOSException e) {
        String msg;
        if (e == null) {
            msg = context.getString(R.string.bill99_dialog_print_error_msg);
        } else {
            String resCode = e.resCode;
            if ("PRT-001".equals(resCode)) {
                msg = context.getString(R.string.bill99_print_error_out_of_paper);
            } else if ("PRT-002".equals(resCode)) {
                msg = context.getString(R.string.bill99_print_error_overheated);
            } else if ("PRT-003".equals(resCode)) {
                msg = context.getString(R.string.bill99_print_error_busying);
            } else if ("PRT-004".equals(resCode)) {
                msg = context.getString(R.string.bill99_print_error);
            } else {
                msg = context.getString(R.string.bill99_dialog_print_error_msg);
            }
        }

        return msg;
    }


    /**
     * 现金交易的打印数据
     */
    public static JSONObject buildCashReceipt(Context context, CashPayment scanPayment, int type, PayInfo payInfo) {
        // Builds a cash receipt with the scan receipt's header, merchant block, number layout and
        // trailing blank items, with cashSuffix after the transaction type and no channel,
        // reference, control, invoice or acknowledgement lines. The batch number again comes from
        // PaymentUtils.getBatchNo(context). type only selects the title and must be 1 to 3;
        // scanPayment and payInfo must be non-null.
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");

        JSONObject cancelPrintObj = new JSONObject();
        JSONArray cancelPrintData = new JSONArray();
        try {

            //公司名称
            cancelPrintData.put(ReceiptItemFactory.createItem("3", companyName, alignCenter));
            //写程序所属的公司网址
            cancelPrintData.put(ReceiptItemFactory.createItem("3", websiteUrl, alignCenter));
            //交易存根
            cancelPrintData.put(ReceiptItemFactory.createItem("2", copyTypeNames[type - 1]));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //商户名称:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantName + PaymentConfig.batchNo));
            //商户编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelMerchantNo + PaymentConfig.operatorId));
            //终端编号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTerminalNo + PaymentConfig.sessionKey));
            //收单机构号：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAcquirerNo + acquirerOrgCode));
            //---
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //交易类型:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnType + payInfo.getTxnTypeName() + cashSuffix, alignLeft, sizeNormal));

            //凭证号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelVoucherNo + scanPayment.traceNo));
            //批次号:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelBatchNo + PaymentUtils.getBatchNo(context)));

            //日期时间:
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelDateTime + DateFormatUtils.compactToDateTime(scanPayment.txnTime)));
            //金额
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAmount + AmountFormatter.fenToYuan(scanPayment.amount), alignLeft, sizeNormal));
            //交易流水号:
            if (!TextUtils.isEmpty(scanPayment.txnNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelTxnNo + "\n" + scanPayment.txnNo, alignLeft, sizeNormal));
            }
            //订单号:
            if (TextUtils.isEmpty(scanPayment.txnNo) && !TextUtils.isEmpty(scanPayment.orderNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + "\n" + scanPayment.orderNo, alignLeft, sizeNormal));

            } else if (!TextUtils.isEmpty(scanPayment.orderNo)) {
                cancelPrintData.put(ReceiptItemFactory.createItem("2", labelOrderNo + scanPayment.orderNo));
            }

            //程序版本：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelAppVersion + SdkInfoProvider.getSdkInfo()));
            //备注：
            cancelPrintData.put(ReceiptItemFactory.createItem("2", labelRemark));

            //Original ID TXN
            if (!TextUtils.isEmpty(scanPayment.originalIdTxn)) {
                // toCashPayment does not set originalIdTxn, so this line appears only when the
                // record passed in already holds a non-empty value.
                cancelPrintData.put(ReceiptItemFactory.createItem("1", originalIdTxnLabel + scanPayment.originalIdTxn));
            }

            // Unlike the card and scan receipts, nothing follows this separator but the blank
            // items.
            cancelPrintData.put(ReceiptItemFactory.createItem("1", separatorLine, alignCenter));

            //切纸空行，底部留白
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintData.put(ReceiptItemFactory.createItem("3", "\n"));
            cancelPrintObj.put(sposKey, cancelPrintData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkLogger.getLogger("CLIENT_BIZ").warn(cancelPrintObj.toString());
        return cancelPrintObj;
    }
}
