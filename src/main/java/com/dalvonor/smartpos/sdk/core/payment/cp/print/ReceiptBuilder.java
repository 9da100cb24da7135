/*
 * Turns card and scan payment responses into flat receipt records, then turns those records into
 * JSON print jobs. Card responses (cancel, consume, pre-auth, pre-auth completion, query) pass
 * through the to*Record converters into CpExtraInfo, and scan responses into ScanPayment. Each
 * converter maps null or empty fields to "", and the card converters share fillOrderFields to
 * split the order and transaction numbers. buildCardReceipt and buildScanReceipt each build one
 * copy per call: an ordered array of ReceiptItemFactory items under the key "spos", with merchant
 * fields read from static PaymentConfig state. Card receipts also get an IC-data block from
 * buildComments and a signature section chosen through isSignatureSkippable, while
 * getPrintErrorMessage maps printer result codes to localized messages.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.print;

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
import com.dalvonor.smartpos.sdk.core.device.ReceiptItemFactory;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpExtraInfo;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.TagValue;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPBasicMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthCompleteMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPPreAuthMsg;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response.ResCPQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.message.ScanPayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanCancelMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanConsumeMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小票JSON封装类
 */
public class ReceiptBuilder {

    /**
     * Alignment and format values passed to ReceiptItemFactory.createText. DIVIDER is the centered
     * separator text placed between receipt sections.
     */
    private static final String ALIGN_CENTER = "center";
    private static final String ALIGN_LEFT = "left";
    private static final String FORMAT_SMALL = "1";
    public static final String FLAG_NORMAL = "0";
    private static final String DIVIDER = "---";

    /**
     * Hex EMV tag strings used as keys into the map returned by PaymentUtils.parseField55: 84 DF
     * name, 9F26 application cryptogram, 95 TVR, 9B TSI, 9F36 ATC, 9F37 unpredictable number and
     * 82 AIP.
     */
    private static final String TAG_DF_NAME = "84";
    private static final String TAG_CRYPTOGRAM_INFO = "9F26";
    private static final String TAG_TC = ""; // 无标签
    private static final String TAG_TVR = "95";
    private static final String TAG_TSI = "9B";
    private static final String TAG_ATC = "9F36";
    private static final String TAG_UNPREDICTABLE_NUM = "9F37";
    private static final String TAG_AIP = "82";

    /**
     * Prefixes for the IC-data block that buildComments writes into the remark area, one per
     * extracted tag plus the card sequence number.
     */
    private static final String AID_LABEL = "AID:";
    private static final String ARQC_LABEL = "ARQC:";
    private static final String TC_LABEL = "TC:";
    private static final String TVR_LABEL = "TVR:";
    private static final String TSI_LABEL = "TSI:";
    private static final String ATC_LABEL = "ATC:";
    private static final String CSN_LABEL = "CSN :";
    private static final String UNPREDICTABLE_NUM_LABEL = "UNPR NUM:";
    private static final String AIP_LABEL = "AIP:";

    private static final String EMPTY_STRING = "";
    /**
     * English prefixes used in the remark area: the operator id line at the top of buildComments,
     * and the original transaction id line written by both receipt builders.
     */
    private static final String MERCHANT_ID_LABEL_EN = "MERCHANT ID:";
    private static final String ORIGINAL_TXN_ID_LABEL = "ORIGINAL ID TXN:";

    private static final String COMPANY_NAME = "AcmePay Co., Ltd.";
    private static final String WEBSITE = "www.acmepay.example";

    /**
     * One-based copy numbers; callers pass one of these as copyIndex, and the builders subtract 1
     * to index COPY_TITLES.
     */
    public static final int COPY_MERCHANT = 1;
    static final int COPY_CUSTOMER = 2;
    static final int COPY_BANK = 3;

    /**
     * The order must match the copy numbers above: entry 0 is copy 1 (merchant), entry 1 is copy 2
     * (customer), entry 2 is copy 3 (bank).
     */
    private static final String[] COPY_TITLES = {
            "商户存根/MERCHANT COPY",
            "持卡人存根/CUSTOMER COPY",
            "银行存根/BANK COPY"
    };

    /**
     * Chinese field labels; each receipt line is built by concatenating one of these with its
     * value, so a value of "" prints the label alone.
     */
    private static final String MERCHANT_NAME_LABEL = "商户名称:";
    private static final String MERCHANT_NO_LABEL = "商户编号:";
    private static final String TERMINAL_NO_LABEL = "终端编号:";
    private static final String ACQUIRER_NO_LABEL = "收单机构号:";
    private static final String CARD_BRAND_LABEL = "卡别:";
    private static final String CARD_NUMBER_LABEL = "卡号:";
    private static final String PAY_CHANNEL_LABEL = "支付渠道：";
    private static final String TXN_TYPE_LABEL = "交易类型:";
    private static final String CARD_TYPE_LABEL = "卡类型:";
    private static final String VOUCHER_NO_LABEL = "凭证号:";
    private static final String BATCH_NO_LABEL = "批次号:";
    private static final String REFERENCE_NO_LABEL = "参考号:";
    private static final String TXN_CONTROL_NO_LABEL = "交易控制编号:";
    private static final String AUTH_CODE_LABEL = "授权码:";
    private static final String RECEIPT_NO_LABEL = "票据号:";
    private static final String DATE_TIME_LABEL = "日期时间:";
    private static final String AMOUNT_LABEL = "金额:";
    private static final String TXN_NO_LABEL = "交易号:";
    private static final String ORDER_NO_LABEL = "订单号:";
    private static final String APP_VERSION_LABEL = "程序版本:";
    private static final String REMARK_LABEL = "备注:";
    private static final String CARD_HOLDER_SIGNATURE_LABEL = "持卡人签名（CARD HOLDER SIGNATURE）";
    private static final String NO_SIGNATURE_NOTICE = "根据银联规范要求，此笔交易无需签名";
    private static final String ACKNOWLEDGEMENT_TEXT = "本人确认以上交易，同意将其记入本卡账户\nI ACKNOWLEGE SATISAFATORY RECEIPT OF RELATIVE GOODS/SERVICES";

    /**
     * Returns the suffix printed right after the card number to show how the card was read: "(S)"
     * for magnetic stripe, "(I)" for contact IC, "(C)" for contactless. A null card type or any
     * other enum value gives "", so nothing is appended.
     */
    private static String getCardTypeMark(CardType cardType) {
        String mark = "";
        if (cardType != null) {
            switch (cardType) {
                case MAGNETIC_CARD:
                    mark = "(S)";
                    break;
                case IC_CARD:
                    mark = "(I)";
                    break;
                case RF_CARD:
                    mark = "(C)";
                    break;
            }
        }
        return mark;
    }

    /**
     * Builds the multi-line text printed under the remark label of a card receipt. The string
     * holds the operator id line, the original transaction id line, and, for chip-read cards, the
     * EMV values pulled from field 55 (passed in as CpExtraInfo.ext4). Every part is optional and
     * is skipped when empty, so the result can be "". cardInfo is dereferenced without a null
     * check, so callers must pass a non-null CardInfo.
     */
    private static String buildComments(String field55, String icOriginalIdTxn, CardInfo cardInfo) {
        Map<String, TagValue> fieldTags = null;
        String csn = null;
        String AID = "";
        String arqc = EMPTY_STRING;
        String tc = EMPTY_STRING;
        String tvr = EMPTY_STRING;
        String tsi = EMPTY_STRING;
        String atc = EMPTY_STRING;
        String number = EMPTY_STRING;
        String AIP = EMPTY_STRING;

        // Read from static configuration at call time, so the printed id reflects whatever
        // PaymentConfig holds when the receipt is built, not when the transaction ran.
        String operatorId = com.dalvonor.smartpos.sdk.core.payment.PaymentConfig.operatorId;

        StringBuilder sb = new StringBuilder();

        // Each line ends in "\n" so the IC fields that follow start on a line of their own.
        if (!TextUtils.isEmpty(operatorId)) {
            sb.append(MERCHANT_ID_LABEL_EN).append(operatorId).append("\n");
        }

        // Set only for records whose converter filled originalIdTxn (cancel and query); for other
        // records this line appears only if the field already held a value.
        if(!TextUtils.isEmpty(icOriginalIdTxn)){
            sb.append(ORIGINAL_TXN_ID_LABEL).append(icOriginalIdTxn).append("\n");
        }

        // Parsing is tried for a contact IC card only when field 55 is non-empty, but for a
        // contactless card it is tried regardless of field55. A magnetic-stripe card never gets
        // the tag block, whatever field55 holds.
        if ((!TextUtils.isEmpty(field55) && CardType.IC_CARD == cardInfo.cardType)
                || CardType.RF_CARD == cardInfo.cardType) {
            // The parser returns a map keyed by tag string; a null or empty map skips the whole
            // tag block, so a failed parse still leaves the operator and original-id lines in the
            // result.
            fieldTags = PaymentUtils.parseField55(field55);

            if (fieldTags != null && !fieldTags.isEmpty()) {
                // The card sequence number comes from the card reader's CardInfo, not from field
                // 55, so it is printed only when the tag map is non-empty.
                csn = cardInfo.icCardSeqNumber;
                // Each lookup falls back to "" when the tag is absent, so the emptiness checks
                // below decide which labels appear; a missing tag simply drops its label.
                AID = fieldTags.get(TAG_DF_NAME) != null ? fieldTags.get(TAG_DF_NAME).value : EMPTY_STRING;
                arqc = fieldTags.get(TAG_CRYPTOGRAM_INFO) != null ? fieldTags.get(TAG_CRYPTOGRAM_INFO).value : EMPTY_STRING;
                tc = fieldTags.get(TAG_TC) != null ? fieldTags.get(TAG_TC).value : EMPTY_STRING;

                tvr = fieldTags.get(TAG_TVR) != null ? fieldTags.get(TAG_TVR).value : EMPTY_STRING;
                tsi = fieldTags.get(TAG_TSI) != null ? fieldTags.get(TAG_TSI).value : EMPTY_STRING;
                atc = fieldTags.get(TAG_ATC) != null ? fieldTags.get(TAG_ATC).value : EMPTY_STRING;
                number = fieldTags.get(TAG_UNPREDICTABLE_NUM) != null ? fieldTags.get(TAG_UNPREDICTABLE_NUM).value : EMPTY_STRING;
                AIP = fieldTags.get(TAG_AIP) != null ? fieldTags.get(TAG_AIP).value : EMPTY_STRING;

                // Only entries followed by "\n" end a line in the built string; entries followed
                // by runs of "\r" run on into the next entry. Example: ATC "0012", CSN "001" and
                // AID "A0000003330101" give "ATC:0012\r\r\rCSN :001\r\r\r\rAID:A0000003330101\n",
                // so these three share one "\n"-terminated line.
                if (!TextUtils.isEmpty(atc)) {
                    sb.append(ATC_LABEL).append(atc).append("\r\r\r");
                }
                if (!TextUtils.isEmpty(csn)) {
                    sb.append(CSN_LABEL).append(csn).append("\r\r\r\r");
                }

                if (!TextUtils.isEmpty(AID)) {
                    sb.append(AID_LABEL).append(AID).append("\n");
                }
                // TVR and ARQC form the next "\n"-terminated line, and TSI, AIP and the
                // unpredictable number form the line after it. If a value that carries the "\n" is
                // absent, the next group runs on into the same line.
                if (!TextUtils.isEmpty(tvr)) {
                    sb.append(TVR_LABEL).append(tvr).append("\r\r\r\r\r\r\r");
                }

                if (!TextUtils.isEmpty(arqc)) {
                    sb.append(ARQC_LABEL).append(arqc).append("\n");
                }
                if (!TextUtils.isEmpty(tsi)) {
                    sb.append(TSI_LABEL).append(tsi).append("\r\r\r");
                }
                if (!TextUtils.isEmpty(AIP)) {
                    sb.append(AIP_LABEL).append(AIP).append("\r\r\r");
                }

                if (!TextUtils.isEmpty(number)) {
                    sb.append(UNPREDICTABLE_NUM_LABEL).append(number).append("\n");
                }

                if (!TextUtils.isEmpty(tc)) {
                    sb.append(TC_LABEL).append(tc).append("\n");
                }
            }
        }


        // The assembled block is logged before returning, so the exact text handed to the printer
        // can be checked in the client log.
        SdkLogger.getLogger("CLIENT_BIZ").info("getComments result: %s", sb.toString());
        return sb.toString();
    }

    /**
     * Printed as the acquirer number on both card and scan receipts; it is a fixed value, not read
     * from configuration.
     */
    private static final String INSTITUTION_CODE = "48120000";

    /**
     * 银行卡交易小票打印信息
     *
     * @param copyIndex 小票的序号，1-商户存根，2-持卡人存根，3-银行存根
     */
    static JSONObject buildCardReceipt(final CpExtraInfo refundInfo,
                                       final CardInfo cardInfo, int copyIndex, PayInfo payInfo, boolean noSignature) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        // Items are appended to the array in print order, and the array is stored under "spos"
        // only after every item has been added. copyIndex must be 1, 2 or 3: any other value makes
        // COPY_TITLES[copyIndex - 1] throw ArrayIndexOutOfBoundsException, which the JSONException
        // handler does not catch.
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {


            // The first two centered header lines use format "3", the copy title and detail lines
            // use "2", and dividers and the remark block use "1"; these strings are passed through
            // to ReceiptItemFactory unchanged.
            array.put(ReceiptItemFactory.createText("3",
                    COMPANY_NAME, ALIGN_CENTER));

            array.put(ReceiptItemFactory.createText("3",
                    WEBSITE, ALIGN_CENTER));

            // 存根信息
            array.put(ReceiptItemFactory.createText("2",
                    COPY_TITLES[copyIndex - 1]));

            array.put(ReceiptItemFactory.createText("1",
                    DIVIDER, ALIGN_CENTER));

            // These four merchant lines come from static PaymentConfig fields and
            // INSTITUTION_CODE, so every copy printed in one session shows the same values.
            array.put(ReceiptItemFactory.createText("2",
                    MERCHANT_NAME_LABEL + PaymentConfig.batchNo));

            array.put(ReceiptItemFactory.createText("2",
                    MERCHANT_NO_LABEL + PaymentConfig.operatorId));

            array.put(ReceiptItemFactory.createText("2",
                    TERMINAL_NO_LABEL + PaymentConfig.sessionKey));

            array.put(ReceiptItemFactory.createText("2",
                    ACQUIRER_NO_LABEL + INSTITUTION_CODE));

            array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));

            // ext1, ext2 and ext3 hold the issuer, bank account id and card type code that the
            // to*Record converters copy from the gateway response.
            array.put(ReceiptItemFactory.createText("2", CARD_BRAND_LABEL + refundInfo.ext1));


            // The card number comes from the response record, while the entry-mode suffix comes
            // from the reader's CardInfo. Example: ext2 "6222****1234" read contactless prints
            // "6222****1234(C)" on the line below the label.
            array.put(ReceiptItemFactory.createText("2", CARD_NUMBER_LABEL + "\n" + refundInfo.ext2 + getCardTypeMark(cardInfo.cardType), ALIGN_LEFT, FORMAT_SMALL));


            array.put(ReceiptItemFactory.createText("2", TXN_TYPE_LABEL + payInfo.getTypeName(), ALIGN_LEFT, FORMAT_SMALL));

            // The card type is stored as a code in ext3; PaymentUtils.getCardTypeName turns it
            // into the printed name.
            array.put(ReceiptItemFactory.createText("2", CARD_TYPE_LABEL + com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils.getCardTypeName(refundInfo.ext3)));
            array.put(ReceiptItemFactory.createText("2", VOUCHER_NO_LABEL + refundInfo.termTraceNo));
            array.put(ReceiptItemFactory.createText("2", BATCH_NO_LABEL + refundInfo.termBatchNo));

            // The reference number is the gateway transaction id (idTxn), and the control number
            // is idTxnCtrl, both as filled by the converters.
            array.put(ReceiptItemFactory.createText("2", REFERENCE_NO_LABEL + refundInfo.idTxn, ALIGN_LEFT));
            array.put(ReceiptItemFactory.createText("2", TXN_CONTROL_NO_LABEL + refundInfo.idTxnCtrl, ALIGN_LEFT, FORMAT_SMALL));
            array.put(ReceiptItemFactory.createText("2", AUTH_CODE_LABEL + refundInfo.authCode));
            array.put(ReceiptItemFactory.createText("2", RECEIPT_NO_LABEL + refundInfo.termInvoiceNo));

            // txnTime and amt are kept as raw response strings in the record and are formatted
            // only here, at print time.
            array.put(ReceiptItemFactory.createText("2", DATE_TIME_LABEL + DateFormatUtils.formatDateTime(refundInfo.txnTime)));
            array.put(ReceiptItemFactory.createText("2", AMOUNT_LABEL + AmountFormatter.formatAmount(refundInfo.amt), ALIGN_LEFT, FORMAT_SMALL));
            // The transaction number is printed only when non-empty, on its own line below the
            // label.
            if (!TextUtils.isEmpty(refundInfo.transactionNo)) {
                array.put(ReceiptItemFactory.createText("2", TXN_NO_LABEL + "\n" + refundInfo.transactionNo, ALIGN_LEFT, FORMAT_SMALL));
            }

            // Tied to fillOrderFields. When the transaction number is empty, the order number
            // takes the wide slot (label, newline, small font). When both are present, the order
            // number prints as one ordinary line. When the order number is empty, neither branch
            // prints it.
            if (TextUtils.isEmpty(refundInfo.transactionNo) && !TextUtils.isEmpty(refundInfo.orderNo)) {
                array.put(ReceiptItemFactory.createText("2", ORDER_NO_LABEL + "\n" + refundInfo.orderNo, ALIGN_LEFT, FORMAT_SMALL));
            } else if (!TextUtils.isEmpty(refundInfo.orderNo)) {
                array.put(ReceiptItemFactory.createText("2", ORDER_NO_LABEL + refundInfo.orderNo));
            }

            array.put(ReceiptItemFactory.createText("2", APP_VERSION_LABEL + SdkInfoProvider.getSdkInfo()));
            array.put(ReceiptItemFactory.createText("2", REMARK_LABEL));


            // ext4 carries the IC transaction data (field 55) copied from the response, and it
            // feeds the tag block built by buildComments.
            array.put(ReceiptItemFactory.createText("1", buildComments(refundInfo.ext4, refundInfo.originalIdTxn, cardInfo)));


            array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));


            // When the amount qualifies for skipping the signature, only the merchant copy
            // (copyIndex 1) prints the no-signature notice and acknowledgement. When it does not
            // qualify, the signature label, signing area and acknowledgement are printed only if
            // noSignature is true, and then on every copy.
            if (!isSignatureSkippable(payInfo,refundInfo.amt)) {
                if (noSignature) {
                    array.put(ReceiptItemFactory.createText("1", CARD_HOLDER_SIGNATURE_LABEL, ALIGN_CENTER));
                    array.put(ReceiptItemFactory.createSignatureArea(ALIGN_CENTER));
                    array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));
                    array.put(ReceiptItemFactory.createText("1", ACKNOWLEDGEMENT_TEXT));
                }
            } else if (copyIndex == 1) {
                array.put(ReceiptItemFactory.createText("1", CARD_HOLDER_SIGNATURE_LABEL, ALIGN_CENTER));
                array.put(ReceiptItemFactory.createText("1", NO_SIGNATURE_NOTICE, ALIGN_CENTER));
                array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));
                array.put(ReceiptItemFactory.createText("1", ACKNOWLEDGEMENT_TEXT));
            }

            // Four blank items in the largest format close every card receipt after the last
            // content line.
            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));


            // Wrapping under "spos" is the last step, so if a JSONException occurs earlier the
            // returned object has no "spos" key and the error is only printed as a stack trace.
            json.put("spos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkLogger.getLogger("CLIENT_BIZ").warn(json.toString());
        return json;
    }

    /**
     * Converts a card cancel response into a receipt record, turning each null or empty response
     * field into "" so that receipt lines never print "null". A null response yields a CpExtraInfo
     * with none of these fields set. Unlike consume, this also copies originalIdTxn from the
     * response, which buildComments then prints.
     */
    static CpExtraInfo toCancelRecord(final ResCPCancelMsg response, final String orderId, final String originalIdTxn) {
        CpExtraInfo info = new CpExtraInfo();
        if (response != null) {
            info.ext1 = TextUtils.isEmpty(response.issuer) ? EMPTY_STRING : response.issuer;
            info.ext2 = TextUtils.isEmpty(response.bankAcctId) ? EMPTY_STRING : response.bankAcctId;
            info.ext3 = TextUtils.isEmpty(response.cardType) ? EMPTY_STRING : response.cardType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;

            // Order and transaction numbers depend on the caller's orderId and originalIdTxn, not
            // only on the response; see fillOrderFields.
            fillOrderFields(info, response, orderId, originalIdTxn);

            info.ext4 = TextUtils.isEmpty(response.icTransData) ? EMPTY_STRING : response.icTransData;
            info.originalIdTxn = TextUtils.isEmpty(response.originalIdTxn) ? EMPTY_STRING : response.originalIdTxn;
        }
        return info;
    }

    /**
     * Consume variant of the card converter: the same field mapping as cancel, but originalIdTxn
     * is not set from the response, so the original-id line depends on the record's existing
     * value.
     */
    static CpExtraInfo toConsumeRecord(final ResCPConsumeMsg response, final String orderId, final String originalIdTxn) {
        CpExtraInfo info = new CpExtraInfo();
        if (response != null) {
            info.ext1 = TextUtils.isEmpty(response.issuer) ? EMPTY_STRING : response.issuer;
            info.ext2 = TextUtils.isEmpty(response.bankAcctId) ? EMPTY_STRING : response.bankAcctId;
            info.ext3 = TextUtils.isEmpty(response.cardType) ? EMPTY_STRING : response.cardType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;

            fillOrderFields(info, response, orderId, originalIdTxn);

            info.ext4 = TextUtils.isEmpty(response.icTransData) ? EMPTY_STRING : response.icTransData;
        }
        return info;
    }

    /**
     * Pre-auth completion variant; its field mapping is identical to consume, including ext4 for
     * the IC data block and no originalIdTxn.
     */
    static CpExtraInfo toPreAuthCompleteRecord(final ResCPPreAuthCompleteMsg response, final String orderId, final String originalIdTxn) {
        CpExtraInfo info = new CpExtraInfo();
        if (response != null) {

            info.ext1 = TextUtils.isEmpty(response.issuer) ? EMPTY_STRING : response.issuer;
            info.ext2 = TextUtils.isEmpty(response.bankAcctId) ? EMPTY_STRING : response.bankAcctId;
            info.ext3 = TextUtils.isEmpty(response.cardType) ? EMPTY_STRING : response.cardType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;

            fillOrderFields(info, response, orderId, originalIdTxn);

            info.ext4 = TextUtils.isEmpty(response.icTransData) ? EMPTY_STRING : response.icTransData;
        }
        return info;
    }

    /**
     * Pre-auth variant; its field mapping is identical to consume and pre-auth completion.
     */
    static CpExtraInfo toPreAuthRecord(final ResCPPreAuthMsg response, final String orderId, final String originalIdTxn) {
        CpExtraInfo info = new CpExtraInfo();
        if (response != null) {

            info.ext1 = TextUtils.isEmpty(response.issuer) ? EMPTY_STRING : response.issuer;
            info.ext2 = TextUtils.isEmpty(response.bankAcctId) ? EMPTY_STRING : response.bankAcctId;
            info.ext3 = TextUtils.isEmpty(response.cardType) ? EMPTY_STRING : response.cardType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;

            fillOrderFields(info, response, orderId, originalIdTxn);

            info.ext4 = TextUtils.isEmpty(response.icTransData) ? EMPTY_STRING : response.icTransData;
        }
        return info;
    }

    /**
     * Query variant: it sets originalIdTxn from the response, like cancel, but does not fill ext4,
     * so buildComments gets no field 55 from this converter.
     */
    static CpExtraInfo toQueryRecord(final ResCPQueryMsg response, final String orderId, final String originalIdTxn) {
        CpExtraInfo info = new CpExtraInfo();
        if (response != null) {

            info.ext1 = TextUtils.isEmpty(response.issuer) ? EMPTY_STRING : response.issuer;
            info.ext2 = TextUtils.isEmpty(response.bankAcctId) ? EMPTY_STRING : response.bankAcctId;
            info.ext3 = TextUtils.isEmpty(response.cardType) ? EMPTY_STRING : response.cardType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;

            fillOrderFields(info, response, orderId, originalIdTxn);

            info.originalIdTxn = TextUtils.isEmpty(response.originalIdTxn) ? EMPTY_STRING : response.originalIdTxn;
        }
        return info;
    }

    /**
     * Decides which printed slot the response orderId goes into. With no original transaction id
     * and a caller orderId, the response orderId becomes orderNo and transactionNo is "".
     * Otherwise the response orderId becomes transactionNo and the caller orderId becomes orderNo.
     * Example: originalIdTxn "" and orderId "A1" with response.orderId "R9" gives orderNo "R9" and
     * transactionNo "". response must be non-null; each converter calls this only inside its null
     * check.
     */
    private static void fillOrderFields(CpExtraInfo info, ResCPBasicMsg response, String orderId, String originalIdTxn) {
        if (TextUtils.isEmpty(originalIdTxn) && !TextUtils.isEmpty(orderId)) {
            info.transactionNo = EMPTY_STRING;
            info.orderNo = TextUtils.isEmpty(response.orderId) ? EMPTY_STRING : response.orderId;
        } else {
            info.transactionNo = TextUtils.isEmpty(response.orderId) ? EMPTY_STRING : response.orderId;
            info.orderNo = TextUtils.isEmpty(orderId) ? EMPTY_STRING : orderId;
        }
    }

    /*
    ScanPayment
     */

    public static ScanPayment toScanCancelRecord(final ResScanCancelMsg response, final String orderId, final String originalIdTxn) {
        // Converts a scan cancel response into a ScanPayment, mapping null or empty fields to "".
        // authCode is not copied here. The response orderId becomes the transaction number and the
        // caller orderId the order number, with no fillOrderFields split. originalIdTxn comes from
        // the caller's argument, not from the response.
        ScanPayment info = new ScanPayment();
        if (response != null) {

            info.payType = TextUtils.isEmpty(response.payType) ? EMPTY_STRING : response.payType;
            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;


            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;


        info.transactionNo = TextUtils.isEmpty(response.orderId) ? EMPTY_STRING : response.orderId;
        info.orderNo = TextUtils.isEmpty(orderId) ? EMPTY_STRING : orderId;
            info.originalIdTxn = TextUtils.isEmpty(originalIdTxn) ? EMPTY_STRING : originalIdTxn;

        }
        return info;
    }

    public static ScanPayment toScanConsumeRecord(final ResScanConsumeMsg response, final String orderID) {
        // Scan consume converter: the response orderId always goes to transactionNo and the caller
        // orderID to orderNo. No original transaction id is set, so buildScanReceipt prints no
        // original-id line unless the field already held a value.
        ScanPayment info = new ScanPayment();
        if (response != null) {
            info.payType = TextUtils.isEmpty(response.payType) ? EMPTY_STRING : response.payType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;


            info.transactionNo = TextUtils.isEmpty(response.orderId) ? EMPTY_STRING : response.orderId;
            info.orderNo = TextUtils.isEmpty(orderID) ? EMPTY_STRING : orderID;

        }
        return info;
    }


    public static ScanPayment toScanQueryRecord(final ResScanQueryMsg response, final String orderID) {
        // Scan query converter; its mapping is identical to scan consume.
        ScanPayment info = new ScanPayment();
        if (response != null) {
            info.payType = TextUtils.isEmpty(response.payType) ? EMPTY_STRING : response.payType;

            info.termTraceNo = TextUtils.isEmpty(response.termTraceNo) ? EMPTY_STRING : response.termTraceNo;
            info.termBatchNo = TextUtils.isEmpty(response.termBatchNo) ? EMPTY_STRING : response.termBatchNo;
            info.idTxn = TextUtils.isEmpty(response.idTxn) ? EMPTY_STRING : response.idTxn;
            info.idTxnCtrl = TextUtils.isEmpty(response.idTxnCtrl) ? EMPTY_STRING : response.idTxnCtrl;
            info.authCode = TextUtils.isEmpty(response.authCode) ? EMPTY_STRING : response.authCode;
            info.termInvoiceNo = TextUtils.isEmpty(response.termInvoiceNo) ? EMPTY_STRING : response.termInvoiceNo;
            info.txnTime = TextUtils.isEmpty(response.txnTime) ? EMPTY_STRING : response.txnTime;
            info.amt = TextUtils.isEmpty(response.amt) ? EMPTY_STRING : response.amt;


            info.transactionNo = TextUtils.isEmpty(response.orderId) ? EMPTY_STRING : response.orderId;
            info.orderNo = TextUtils.isEmpty(orderID) ? EMPTY_STRING : orderID;

        }
        return info;
    }


    /**
     * Builds one copy of a scan-payment receipt. Its layout matches buildCardReceipt up to the
     * merchant block, then replaces the card lines with a transaction type plus channel from
     * getPayTypeNames. It takes the batch number from PaymentSettings through the context rather
     * than from the record, and has no signature section. The copyIndex rule (1 to 3) is the same
     * as for card receipts.
     */
    public static JSONObject buildScanReceipt(Context context,
                                              final ScanPayment scanCancelRecord, int copyIndex,PayInfo payInfo) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        AppLogger.getLogger("CLIENT_BIZ").logObject("ScanCancelController packerAndPrint");
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            array.put(ReceiptItemFactory.createText("3",
                    COMPANY_NAME, ALIGN_CENTER));

            array.put(ReceiptItemFactory.createText("3",
                    WEBSITE, ALIGN_CENTER));

            // 存根信息
            array.put(ReceiptItemFactory.createText("2",
                    COPY_TITLES[copyIndex - 1]));

            array.put(ReceiptItemFactory.createText("1",
                    DIVIDER, ALIGN_CENTER));

            array.put(ReceiptItemFactory.createText("2",
                    MERCHANT_NAME_LABEL + PaymentConfig.batchNo));

            array.put(ReceiptItemFactory.createText("2",
                    MERCHANT_NO_LABEL + PaymentConfig.operatorId));

            array.put(ReceiptItemFactory.createText("2",
                    TERMINAL_NO_LABEL + PaymentConfig.sessionKey));

            array.put(ReceiptItemFactory.createText("2",
                    ACQUIRER_NO_LABEL + INSTITUTION_CODE));

            array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));


            // Index 0 of getPayTypeNames is appended to the transaction type name and index 1 is
            // the channel line. For an unknown or empty payType both entries are null, and Java
            // string concatenation renders them as the text "null".
            array.put(ReceiptItemFactory.createText("2", TXN_TYPE_LABEL + payInfo.getTypeName()+getPayTypeNames(scanCancelRecord.payType)[0], ALIGN_LEFT, FORMAT_SMALL));
            array.put(ReceiptItemFactory.createText("2",PAY_CHANNEL_LABEL+  getPayTypeNames(scanCancelRecord.payType)[1]));

            array.put(ReceiptItemFactory.createText("2", VOUCHER_NO_LABEL + scanCancelRecord.termTraceNo));
            // The batch number is read from stored settings at print time, so termBatchNo on the
            // record is not used for scan receipts.
            array.put(ReceiptItemFactory.createText("2", BATCH_NO_LABEL + com.dalvonor.smartpos.sdk.core.payment.PaymentSettings.getBatchNo(context)));

            array.put(ReceiptItemFactory.createText("2", REFERENCE_NO_LABEL + scanCancelRecord.idTxn, ALIGN_LEFT));
            array.put(ReceiptItemFactory.createText("2", TXN_CONTROL_NO_LABEL + scanCancelRecord.idTxnCtrl, ALIGN_LEFT, FORMAT_SMALL));
            array.put(ReceiptItemFactory.createText("2", RECEIPT_NO_LABEL + scanCancelRecord.termInvoiceNo));

            array.put(ReceiptItemFactory.createText("2", DATE_TIME_LABEL + DateFormatUtils.formatDateTime(scanCancelRecord.txnTime)));
            array.put(ReceiptItemFactory.createText("2", AMOUNT_LABEL + AmountFormatter.formatAmount(scanCancelRecord.amt), ALIGN_LEFT, FORMAT_SMALL));
            // Unlike the card receipt, the order number always prints on a single line here,
            // whether or not a transaction number was printed above it.
            if (!TextUtils.isEmpty(scanCancelRecord.transactionNo))
                array.put(ReceiptItemFactory.createText("2", TXN_NO_LABEL + "\n" + scanCancelRecord.transactionNo, ALIGN_LEFT, FORMAT_SMALL));

            if (!TextUtils.isEmpty(scanCancelRecord.orderNo))
                array.put(ReceiptItemFactory.createText("2", ORDER_NO_LABEL + scanCancelRecord.orderNo));

            array.put(ReceiptItemFactory.createText("2", APP_VERSION_LABEL + SdkInfoProvider.getSdkInfo()));
            array.put(ReceiptItemFactory.createText("2", REMARK_LABEL));


            //把ORIGINAL ID TXN 加到备注中
            if (!TextUtils.isEmpty(scanCancelRecord.originalIdTxn)){
                // The original transaction id is printed as a small-format remark line, and it
                // appears only when the record carries one, as set by toScanCancelRecord.
                array.put(ReceiptItemFactory.createText("1", ORIGINAL_TXN_ID_LABEL+scanCancelRecord.originalIdTxn));
            }



            array.put(ReceiptItemFactory.createText("1", DIVIDER, ALIGN_CENTER));


            // Only copy 1 gets the acknowledgement text; the other copies end at the divider
            // before the blank feed lines.
            if (copyIndex == 1) {
                array.put(ReceiptItemFactory.createText("1", ACKNOWLEDGEMENT_TEXT));
            }

            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));
            array.put(ReceiptItemFactory.createText("3", "\n"));


            // As with card receipts, a JSONException leaves the returned object without the "spos"
            // key.
            json.put("spos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkLogger.getLogger("CLIENT_BIZ").warn(json.toString());
        return json;
    }

    // [0]: 交易类型后缀, [1]: 支付渠道名称
    private static String[] getPayTypeNames(String payType) {
        // Returns a two-element array: [0] a parenthesized suffix for the transaction type line
        // and [1] the channel name. Each code with a "CSB" ending shares its channel name with the
        // matching code without it and differs only in the suffix. A null or empty payType, or any
        // code not in the switch, returns both entries as null.
        String [] payTypeNames = new String[2];
        if(payType==null  || TextUtils.isEmpty (payType) ){
            return payTypeNames;
        }

        switch (payType){
            case "ALIPAY":
                payTypeNames[0] = "(支付宝BSC)";
                payTypeNames[1] = "支付宝";
                break;
            case "ALIPAYCSB":
                payTypeNames[0] = "(支付宝CSB)";
                payTypeNames[1] = "支付宝";
                break;
            case "WECHAT":
                payTypeNames[0] = "(微信BSC)";
                payTypeNames[1] = "微信";
                break;
            case "WECHATCSB":
                payTypeNames[0] = "(微信CSB)";
                payTypeNames[1] = "微信";
                break;
            case "99BILL":
                payTypeNames[0] = "(AcmePayBSC)";
                payTypeNames[1] = "AcmePay";
                break;
            case "99BILLCSB":
                payTypeNames[0] = "(AcmePayCSB)";
                payTypeNames[1] = "AcmePay";
                break;
            case "FFAN":
                payTypeNames[0] = "(飞凡BSC)";
                payTypeNames[1] = "飞凡";
                break;
            case "FFANCSB":
                payTypeNames[0] = "(飞凡CSB)";
                payTypeNames[1] = "飞凡";
                break;
            case "BAIDU":
                payTypeNames[0] = "(百度BSC)";
                payTypeNames[1] = "百度";
                break;
            case "BAIDUCSB":
                payTypeNames[0] = "(百度CSB)";
                payTypeNames[1] = "百度";
                break;
            case "CUPBSC":
                payTypeNames[0] = "(银联BSC)";
                payTypeNames[1] = "银联二维码";
                break;
            case "CUPCSB":
                payTypeNames[0] = "(银联CSB)";
                payTypeNames[1] = "银联二维码";
                break;
        }
        return payTypeNames;
    }

    /**
     * Picks the localized message for a print failure from the exception's resCode. PRT-001 to
     * PRT-004 each have their own string; a null exception or any other code, including a null
     * resCode, falls back to the general print-error message. context must be non-null because
     * every branch reads a string resource.
     */
    public static String getPrintErrorMessage(Context context, SPOSException no) {
        String msg = "";
        if (no == null) {
            msg = context.getString(R.string.bill99_dialog_print_error_msg);
        } else {
            String resCode = no.resCode;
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
     * True only when all of these hold: the transaction is purchase-like, it is not a
     * post-authorization type, skipping signatures is enabled in PaymentConfig, and
     * PaymentConfig.isWithinSkipSignatureLimit accepts the amount string. If any check fails the
     * result is false, and buildCardReceipt then takes its signature branch.
     */
    private static boolean isSignatureSkippable(PayInfo payInfo, String amount) {
        if (PaymentUtils.isPurchaseLike(payInfo)
                && !PaymentUtils.isPostAuthType(payInfo)
                && PaymentConfig.isSkipSignatureEnabled()) {
            return PaymentConfig.isWithinSkipSignatureLimit(amount);
        }
        return false;
    }
}
