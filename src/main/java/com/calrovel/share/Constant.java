/*
 * Holds shared constants: locale codes, screen tags passed between activities and fragments, small
 * integer codes, and payment method labels. The labels are read from string resources through
 * App.getStr in static initializers, so each is fixed once, when Constant is first initialized,
 * and keeps the language in force at that moment; App must be able to supply strings by then. Java
 * treats the literal String and int fields as constant variables, so reading only those does not
 * start that initialization.
 */
package com.calrovel.share;

import com.calrovel.qiyu_library.R;
import com.calrovel.util.App;

/**
 * 常量
 */
public class Constant {
    /** 繁体中文*/
    public static final String HONGKONG_CHINESE = "zh_hk";
    /**
     * Locale codes are lower case with an underscore, e.g. "zh_tw", so comparisons against them
     * must use the same form.
     */
    public static final String TRADITIONAL_CHINESE = "zh_tw" ;
    public static final String ENGLISH = "en";
    public static final String SIMPLIFIED_CHINESE = "zh_cn";
    /**
     * fragment传递
     */
    public static final String FORM_DETAIL_ACTIVITY = "FormDetailActivity";
    /**
     * fragment传递
     */
    public static final String MERGE_FORM_DETAIL_ACTIVITY = "MergeFormDetailActivity";
    /**
     * fragment传递
     */
    public static final String PAYWAY_ACTIVITY = "PayWayActivity";
    /**
     * AA
     */
    public static final String AAPAYWAY_ACTIVITY = "AaPayWayActivity";
    /**
     * Tag for the cashier screen, used like the other activity and fragment names here.
     */
    public static final String CASHIER_ACTIVITY = "CashierActivity";
    /**
     * 菜品详情页面
     */
    public static final String FORM_ACTIVITY = "FormActivity";
    /**
     * 确认订单
     */
    public static final String CONFIRM_ORDER_ACTIVITY = "ConfirmOrderActivity";
    public static final String CHARGEFREEFRAGMENT = "ChargeFreeFragment";
    /**
     * 微信付款
     */
    public static final String WXPAY_SAO = App.getStr(R.string.wx_sao_pay);
    /**
     * 支付宝付款
     */
    public static final String ALPAY_SAO = App.getStr(R.string.al_sao_pay);
    /**
     * 微信生成二维码
     */
    public static final String WXPAY_QR = App.getStr(R.string.wx_qr_pay);
    /**
     * 支付宝生成二维码
     */
    public static final String ALPAY_QR = App.getStr(R.string.al_qr_pay);
    /**
     * 刷卡
     */
    public static final String CPPAY_SAO = App.getStr(R.string.cp_sao_pay);
    /**
     * 新金支付
     */
    public static final String XJPAY = App.getStr(R.string.xinjin_pay);
    /**
     * 银联支付
     */
    public static final String CARDPAY = App.getStr(R.string.yl_pay);
    /**
     * 云支付
     */
    public static final String CLOUDPAY = App.getStr(R.string.cloud_pay);
    /**
     * 微信
     */
    public static final String WX_PAY = App.getStr(R.string.wx_pay);

    /**
     * 支付宝
     */
    public static final String ALI_PAY = App.getStr(R.string.al_pay);

    /**
     * Input mode codes, 0 here and 1 for INPUT_CHARGE_REGULAR_MONEY; the two values differ so that
     * a receiver can tell the modes apart.
     */
    public static final int INPUT_HEZI_MERCHANT_PAY_NO = 0;
    /**
     * Placed between the two int codes, but it is a screen tag like the activity names above.
     */
    public static final String MODIFY_FORM_ACTIVITY = "ModifyFormActivity";
    public static final int INPUT_CHARGE_REGULAR_MONEY = 1;

    /**
     * 是否是vgiftPOS支付
     * */
    public static final String POS_IS_VGIFT = "PosIsvGift";

    /**
     * 分单小票样式
     */
    public static final String FREEDOM_TAG = "FreedomTag";

    /**
     * AA制小票样式
     */
    public static final String AA_TAG = "AaTag";


}
