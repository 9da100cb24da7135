/*
 * Defines plain message classes that screens pass over an event bus; SelectTimeActivity, for
 * example, posts getChoiceTime and subscribes to getDate2. Each nested class is a static holder
 * with public fields, filled once by its constructor. The bus chooses subscribers by the class of
 * the posted object, so the type itself is the message and the fields are its payload. Classes
 * with no fields are pure signals. Subscribers receive the very instance that was posted, so a
 * change one subscriber makes to a field is seen by the next.
 */
package com.ixdenex.wangwang.share;

import android.content.Intent;

import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.GiftReturnBean;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.util.Date;
import java.util.List;

public class Event {
    public static class setCheckOrRefundVouchers {//是否是核销，false是退款码
        public boolean isCheckVouchers;

        public setCheckOrRefundVouchers(boolean isCheckVouchers) {
            this.isCheckVouchers = isCheckVouchers;
        }
    }

    /**
     * Pairs a text result with an integer code. Neither is checked here, so null text or any code
     * value passes through unchanged.
     */
    public static class meiTuanPlatformResult {
        public String str;
        public int code;

        public meiTuanPlatformResult(String str, int code) {
            this.str = str;
            this.code = code;
        }
    }

    public static class errSpeech {
        public String errText;

        public errSpeech(String errText) {
            this.errText = errText;
        }
    }

    public static class imageCode {
        public String code;

        public imageCode(String code) {
            this.code = code;
        }
    }

    /**
     * Carries the three values an activity-result callback receives (request code, result code and
     * the returned Intent), so the result can be handled away from the activity that got it. data
     * may be null, as it can be in that callback.
     */
    public static class chargeRegularLaKaLaPAyCallBack {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public chargeRegularLaKaLaPAyCallBack(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class bleDisconnect {
        public String address;

        public bleDisconnect(String address) {
            this.address = address;
        }
    }

    /**
     * ids is one String. Any separator inside it is agreed between sender and receiver, and
     * nothing here splits it.
     */
    public static class clearPoint {
        public String ids;

        public clearPoint(String ids) {
            this.ids = ids;
        }
    }


    /**
     * SelectTimeActivity posts this with both times formatted as yyyy-MM-dd HH:mm:ss. Receivers
     * therefore get text, not Date objects, and must parse it with that same pattern.
     */
    public static class getChoiceTime {
        public String startTime;
        public String endTime;

        public getChoiceTime(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * SelectTimeActivity.getDateForChoice subscribes to this type. It applies date to the start or
     * the end time, depending on which dialog it last opened.
     */
    public static class getDate2 {
        public Date date;

        public getDate2(Date date) {
            this.date = date;
        }
    }
    /*
      刷卡支付界面结账
      */

    public static class CardPayCallBack {
        public String payType; //支付方式 status
        public String data;
        public boolean isCallBackToService;

        /**
         * All three values are stored exactly as given. isCallBackToService has no default, so
         * every caller must state it.
         */
        public CardPayCallBack(String payType, String data, boolean isCallBackToService) {
            this.payType = payType;
            this.data = data;
            this.isCallBackToService = isCallBackToService;
        }
    }

    public static class posToPay {
        public int paymentType;
        public long amount;

        /**
         * amount is stored as a long with no conversion, so its unit is whatever the sender and
         * receiver use.
         */
        public posToPay(int paymentType, long amount) {
            this.paymentType = paymentType;
            this.amount = amount;
        }
    }

    /**
     * Each constructor sets isSuccess and at most one of walletType and payWay, and the other
     * string stays null. A subscriber must not assume both are present.
     */
    public static class posPayCallBack {
        public boolean isSuccess;
        public String walletType;
        public String payWay;


        public posPayCallBack(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }


        /**
         * This (String, boolean) overload and the (boolean, String) overload below differ only in
         * argument order. That order alone decides whether the string lands in walletType or
         * payWay.
         */
        public posPayCallBack(String walletType, boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.walletType = walletType;
        }

        public posPayCallBack(boolean isSuccess, String payWay) {
            this.isSuccess = isSuccess;
            this.payWay = payWay;
        }
    }

    public static class getJpushPayCallBack {
        public String outTradeNo;

        public getJpushPayCallBack(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * event.
     */
    public static class getDiscountCallBackNew {
        public List<OrderGiftReturnNewModel> array;

        public getDiscountCallBackNew(List<OrderGiftReturnNewModel> array) {
            this.array = array;
        }
    }

    /**
     * Single-item counterpart of getDiscountCallBackNew. As a separate type, it reaches only
     * subscribers of this exact class.
     */
    public static class getDiscountCallBack {
        public GiftReturnBean item;

        public getDiscountCallBack(GiftReturnBean item) {
            this.item = item;
        }
    }

    /**
     * The three qrCode classes here share one field. Because delivery goes by class, posting one
     * reaches only subscribers of that exact type, which keeps the three deliveries apart.
     */
    public static class getQrCodeToAaPayWayActivity {
        public String qrCode;

        public getQrCodeToAaPayWayActivity(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    public static class getQrCodeToPayWayActivity {
        public String qrCode;

        public getQrCodeToPayWayActivity(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    public static class getQrCode {
        public String qrCode;

        public getQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    /**
     * money is text, not a number; parsing it is left to the receiver.
     */
    public static class getMoney {
        public String money;

        public getMoney(String money) {
            this.money = money;
        }
    }

    public static class GetNumber4PopupWindow {
        public int type;
        public String num;
        public long deskId;

        public GetNumber4PopupWindow(int type, String num, long deskId) {
            this.type = type;
            this.num = num;
            this.deskId = deskId;
        }
    }

    /**
     * The sender's position index travels with the printer item. printTestCallBack has the same
     * fields but is a separate type, so the two are never delivered to each other's subscribers.
     */
    public static class printConnectCallBack {
        public PrinterInfosData item;
        public int position;

        public printConnectCallBack(PrinterInfosData item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    public static class printTestCallBack {
        public PrinterInfosData item;
        public int position;

        public printTestCallBack(PrinterInfosData item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    public static class getInputHeziMerchantNo {
        public String merchantNo;

        public getInputHeziMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }
    }

    /**
     * Like the other field-less classes below, this carries no data. Posting a new instance is the
     * whole signal.
     */
    public static class RefreshFormList {

        public RefreshFormList() {
        }
    }

    public static class RefreshFormDetail {


        public RefreshFormDetail() {
        }
    }

    public static class Cancel_Reason {//传递拒绝原因
        public String cancel_Reason;

        public Cancel_Reason(String cancel_Reason) {
            this.cancel_Reason = cancel_Reason;
        }
    }

    public static class Cancel_Order_Check {//传递下班密码
        public String shift_psd;
        public String shift_name;

        /**
         * Takes the name first and the password second, the reverse of the field order above.
         * Passing them the other way round stores each in the other's field. Gather_Validate and
         * Shift_Validate use the same order.
         */
        public Cancel_Order_Check(String shift_name, String shift_psd) {
            this.shift_psd = shift_psd;
            this.shift_name = shift_name;
        }
    }

    public static class Gather_Validate {//传递下班密码
        public String shift_psd;
        public String shift_name;

        public Gather_Validate(String shift_name, String shift_psd) {
            this.shift_psd = shift_psd;
            this.shift_name = shift_name;
        }
    }

    public static class Shift_Validate {//传递下班密码
        public String shift_psd;
        public String shift_name;

        public Shift_Validate(String shift_name, String shift_psd) {
            this.shift_psd = shift_psd;
            this.shift_name = shift_name;
        }
    }

    public static class ShowBottom {//表单

        public List<OrderMain> isShow;

        /**
         * Stores the given list reference as it is, so the sender and subscribers share one list.
         */
        public ShowBottom(List<OrderMain> isShow) {
            this.isShow = isShow;
        }
    }

    public static class ServiceMessageClass {

        public ServiceMessageClass() {
        }
    }

    /**
     * Same single int as OrderGuests, but a distinct type, so the two reach different subscribers.
     */
    public static class OrderConfrimGuests {
        public int guests;

        public OrderConfrimGuests(int guests) {
            this.guests = guests;
        }
    }


    public static class OrderGuests {
        public int guests;

        public OrderGuests(int guests) {
            this.guests = guests;
        }
    }


    /**
     * FoodClass and HangUpOrderClass both hold a FoodBean list by reference, with no copy. They
     * differ only in type, which decides who receives them.
     */
    public static class FoodClass {
        public List<FoodBean> foods;

        public FoodClass(List<FoodBean> foods) {
            this.foods = foods;
        }
    }

    public static class HangUpOrderClass {
        public List<FoodBean> foods;

        public HangUpOrderClass(List<FoodBean> foods) {
            this.foods = foods;
        }
    }

    public static class FoodFragmentClass {//是否刷新
        public long foodId;
        public boolean isClearAll;

        /**
         * Both values are stored as given. Nothing here links foodId to isClearAll, so a receiver
         * decides which one wins when both are set.
         */
        public FoodFragmentClass(long foodId, boolean isClearAll) {
            this.foodId = foodId;
            this.isClearAll = isClearAll;
        }
    }

    public static class RechargeResultClass {

        public RechargeResultClass() {
        }
    }

    public static class ModifyAddFodd {

        public ModifyAddFodd() {
        }
    }


    public static class ClearSearchResult {
        public String foodName;

        public ClearSearchResult(String foodName) {
            this.foodName = foodName;
        }
    }


    /**
     * Has no fields and relies on Java's implicit no-argument constructor, as do ClearHangUpOrder,
     * continueOrder, exitApp, updateUi, upFoodFragment and updatePoint.
     */
    public static class LanguageEvent {

    }


    public static class RemoveHangUpOrderClass {

        public RemoveHangUpOrderClass() {
        }
    }

    public static class ClearHangUpOrder {

    }

    public static class RefreshFenBiWay {

        public RefreshFenBiWay() {
        }
    }

    /**
     * IVoiceAdClass and VoiceAdClass carry identical content and times fields. As separate types,
     * each reaches only its own subscribers.
     */
    public static class IVoiceAdClass {
        public String content;
        public int times;

        public IVoiceAdClass(String content, int times) {
            this.content = content;
            this.times = times;
        }
    }

    public static class VoiceAdClass {
        public String content;
        public int times;

        public VoiceAdClass(String content, int times) {
            this.content = content;
            this.times = times;
        }
    }

    public static class sendSortType {
        public int sortType;

        public sendSortType(int sortType) {
            this.sortType = sortType;
        }
    }

    public static class continueOrder {

    }

    public static class exitApp {

    }
    public static class updateUi{

    }
    public static class upFoodFragment{

    }
    public static class updatePoint{

    }
}
