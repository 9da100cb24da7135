/*
 * Holds a set of transaction switches and device or flow settings as public String fields, with no
 * constructor or setters, so whatever creates it writes the fields directly. The class treats its
 * fields as two groups. The first is the payment and transaction switches (CARD_PAYMENT through
 * TRANS_OQS, the UI_ fields and TRANS_CASH). The second is the settings, such as the SDK URL,
 * timeouts and signature, print and camera options. packerResponseParams wipes the second group to
 * null and leaves the first intact, and toString renders most fields for logging. Nothing here
 * parses or validates the text, so readers must convert it themselves.
 */
package com.dalvonor.smartpos.sdk.core.payment.init.model.http.response;

/**
 * Description：init方法返回参数对象
 */
public class InitParams {

    /**
     * The switches from here down to TRANS_OQS keep their values through packerResponseParams.
     */
    public String CARD_PAYMENT;

    public String SCAN_CODE_PAYMENT;

    public String QR_CODE_PAYMENT;

    public String TRANS_VOID;

    public String TRANS_REFUND;

    public String TRANS_PREAUTH;

    public String TRANS_PREAUTH_VOID;

    public String TRANS_PREAUTH_COMP;

    public String TRANS_PREAUTH_COMP_VOID;

    public String TRANS_PREAUTH_COMP_OFFLINE;

    public String TRANS_WECHAT;

    public String TRANS_99BILL;

    public String TRANS_ALIPAY;

    public String TRANS_UNIONPAY;

    public String TRANS_OQS;

    /**
     * IS_PRINT_DIALOG and BSC_ATVOID_SW sit among the switches, but packerResponseParams clears
     * them along with the settings.
     */
    public String IS_PRINT_DIALOG;

    public String BSC_ATVOID_SW;

    public String APP_SDK_URL;

    /**
     * 设置通信超时时间
     */
    public String COMMUNICATION_TIMEOUT;

    /**
     * 设置相机类型
     */
    public String CAMERA_TYPE;

    /*
    * 是否支持qpass极速交易
    * */
    public String IS_SUPPORT_QPASS_FAST_TRADE;

    /*
    * 签名板是否支持免签名
    * */
    public String IS_SUPPORT_SKIP_SIGNATURE;

    /*
    * qpass免密支付的限额
    * */
    public String QPASS_SKIP_PASSWORD_LIMIT;

    /*
    *   交易金额小于某值请求签名板免签名
    * */
    public String SKIP_SIGNATURE_LIMIT;

    public String PWD_FREE_STAGE;
    /*
    *是否支持打印
    * */
    public String IS_SUPPORT_PRINT;

    /*
    * 打印联数
    * */
    public String BASE_PRTCOUNT;

    public String SIGNATURE_SEQUENCE;

    /**
     * The UI_ fields survive packerResponseParams and are left out of toString, so they never
     * appear in the logged form.
     */
    public String UI_CARD_PAYMENT;

    public String UI_SCAN_CODE_PAYMENT;

    public String UI_QR_CODE_PAYMENT;

    public String UI_TRANS_VOID;

    public String UI_TRANS_REFUND;

    public String UI_TRANS_PREAUTH;

    public String UI_TRANS_CASH;

    public String UI_TRANS_OQS;

    /*
    * 读卡超时时间
    * */
    public String READ_CARD_TIMEOUT;

    /*
    * 输入密码超时时间
    * */
    public String INPUT_PWD_TIMEOUT;

    /*
    * 扫描枪等待超时时间
    * */
    public String BSC_WAIT_TIMEOUT;

    /**
     * Like every timeout here this is text, so any numeric use has to parse it and cope with null
     * or non-numeric values.
     */
    public String CSB_WAIT_TIMEOUT;

    public String CP_WAIT_TIMEOUT;

    /*
    *  轮询查询的超时时间
    * */
    public String POLLING_TIMEOUT;

    /*
    *  扫描二维码轮询多长时间请求一次查询
    * */
    public String SCAN_POLLING_INTERVAL;

    /**
     * TRANS_CASH keeps its value through packerResponseParams and, unlike the other TRANS_
     * switches, is not printed by toString.
     */
    public String TRANS_CASH;


    /**
     * Sets exactly twenty settings fields to null in place and leaves the switches, the UI_ fields
     * and TRANS_CASH untouched. Nothing restores the cleared values, so read any of them before
     * calling this; a second call has the same effect as the first.
     */
    public void packerResponseParams() {
        APP_SDK_URL = null;
        COMMUNICATION_TIMEOUT = null;
        CAMERA_TYPE = null;
        IS_SUPPORT_QPASS_FAST_TRADE = null;
        IS_SUPPORT_SKIP_SIGNATURE = null;
        QPASS_SKIP_PASSWORD_LIMIT = null;
        SKIP_SIGNATURE_LIMIT = null;
        PWD_FREE_STAGE = null;
        IS_SUPPORT_PRINT = null;
        BASE_PRTCOUNT = null;
        SIGNATURE_SEQUENCE = null;
        IS_PRINT_DIALOG = null;
        BSC_ATVOID_SW = null;
        READ_CARD_TIMEOUT = null;
        INPUT_PWD_TIMEOUT = null;
        BSC_WAIT_TIMEOUT = null;
        CSB_WAIT_TIMEOUT = null;
        CP_WAIT_TIMEOUT = null;
        POLLING_TIMEOUT = null;
        SCAN_POLLING_INTERVAL = null;
    }

    /**
     * Builds a one-line dump of every field except the UI_ fields and TRANS_CASH, quoting each
     * value. A null field prints as CAMERA_TYPE='null', so an unset field and the literal text
     * null look the same.
     */
    @Override
    public String toString() {
        return "InitParams{" +
                "CARD_PAYMENT='" + CARD_PAYMENT + '\'' +
                ", SCAN_CODE_PAYMENT='" + SCAN_CODE_PAYMENT + '\'' +
                ", QR_CODE_PAYMENT='" + QR_CODE_PAYMENT + '\'' +
                ", TRANS_VOID='" + TRANS_VOID + '\'' +
                ", TRANS_REFUND='" + TRANS_REFUND + '\'' +
                ", TRANS_PREAUTH='" + TRANS_PREAUTH + '\'' +
                ", TRANS_PREAUTH_VOID='" + TRANS_PREAUTH_VOID + '\'' +
                ", TRANS_PREAUTH_COMP='" + TRANS_PREAUTH_COMP + '\'' +
                ", TRANS_PREAUTH_COMP_VOID='" + TRANS_PREAUTH_COMP_VOID + '\'' +
                ", TRANS_PREAUTH_COMP_OFFLINE='" + TRANS_PREAUTH_COMP_OFFLINE + '\'' +
                ", TRANS_WECHAT='" + TRANS_WECHAT + '\'' +
                ", TRANS_99BILL='" + TRANS_99BILL + '\'' +
                ", TRANS_ALIPAY='" + TRANS_ALIPAY + '\'' +
                ", TRANS_UNIONPAY='" + TRANS_UNIONPAY + '\'' +
                ", TRANS_OQS='" + TRANS_OQS + '\'' +
                ", IS_PRINT_DIALOG='" + IS_PRINT_DIALOG + '\'' +
                ", BSC_ATVOID_SW='" + BSC_ATVOID_SW + '\'' +
                ", APP_SDK_URL='" + APP_SDK_URL + '\'' +
                ", COMMUNICATION_TIMEOUT='" + COMMUNICATION_TIMEOUT + '\'' +
                ", CAMERA_TYPE='" + CAMERA_TYPE + '\'' +
                ", IS_SUPPORT_QPASS_FAST_TRADE='" + IS_SUPPORT_QPASS_FAST_TRADE + '\'' +
                ", IS_SUPPORT_SKIP_SIGNATURE='" + IS_SUPPORT_SKIP_SIGNATURE + '\'' +
                ", QPASS_SKIP_PASSWORD_LIMIT='" + QPASS_SKIP_PASSWORD_LIMIT + '\'' +
                ", SKIP_SIGNATURE_LIMIT='" + SKIP_SIGNATURE_LIMIT + '\'' +
                ", PWD_FREE_STAGE='" + PWD_FREE_STAGE + '\'' +
                ", IS_SUPPORT_PRINT='" + IS_SUPPORT_PRINT + '\'' +
                ", BASE_PRTCOUNT='" + BASE_PRTCOUNT + '\'' +
                ", SIGNATURE_SEQUENCE='" + SIGNATURE_SEQUENCE + '\'' +
                ", READ_CARD_TIMEOUT='" + READ_CARD_TIMEOUT + '\'' +
                ", INPUT_PWD_TIMEOUT='" + INPUT_PWD_TIMEOUT + '\'' +
                ", BSC_WAIT_TIMEOUT='" + BSC_WAIT_TIMEOUT + '\'' +
                ", CSB_WAIT_TIMEOUT='" + CSB_WAIT_TIMEOUT + '\'' +
                ", CP_WAIT_TIMEOUT='" + CP_WAIT_TIMEOUT + '\'' +
                ", POLLING_TIMEOUT='" + POLLING_TIMEOUT + '\'' +
                ", SCAN_POLLING_INTERVAL='" + SCAN_POLLING_INTERVAL + '\'' +
                '}';
    }
}
