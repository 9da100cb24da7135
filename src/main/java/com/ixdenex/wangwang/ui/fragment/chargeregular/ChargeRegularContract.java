package com.ixdenex.wangwang.ui.fragment.chargeregular;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.PostGetInfoEntity;
import com.ixdenex.wangwang.response.data.GiftValuationData;

import rx.Subscription;

/**
 * Pairs the callbacks the charge screen shows with the requests its presenter sends.
 */
public interface ChargeRegularContract {
    interface View extends BaseView {

        /**
         * queryorderFail and wechatBrushPayFail carry the number of the failed query, while
         * GunPayFail and sweepcodeFail carry none.
         */
        void queryorderSuccess();//成功

        void queryorderFail(int queryNum);//失败

        void gunPaying();//支付中

        void GunPaySuccess();//成功

        void GunPayFail();//失败

        void GunPayWaitting();//等待密码输入

        void sweepcodeing(String orderNo);//正在请求扫码支付结果

        void sweepcodeFail();//请求扫码支付结果失败

        void wechatBrushPaySuccess();//微信刷卡成功

        void wechatBrushPayFail(int queryNum);//微信刷卡失败

        void posPayCallBack(boolean isSuccess);//双屏pos支付成功回调

        void giftReturnValuationCallBack(GiftValuationData giftValuationData,String qrCode);//赠送金额估值

        void callPosPay(PostGetInfoEntity postGetInfoEntity);//获取到pos信息，初始化pos支付界面成功，调用pos支付界面
    }

    /**
     * Every request returns its rx Subscription so the caller can cancel or track it.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 查询支付结果
         *
         * @param company 通道编码
         * @param orderNo 订单号
         * @param tradeNo 流水号
         * @param payType 支付方式 0支付宝  1微信
         */
        Subscription queryorder(String company, String orderNo, String tradeNo, int payType);

        /**
         * 取消支付
         *
         * @param orderNo 订单号
         * @param payType 取消的支付类型 0支付宝  1微信
         */
        Subscription wechatBrushPayCallBack(String orderNo, int payType, int status);

        /**
         * 刷卡支付
         *
         * @param payType 刷卡类型0 威富通支付宝    1 杉德支付宝    2威富通微信    3杉德微信
         */
        Subscription allPosPayCallBack(String company, String orderNo, int payType, String tradeNo, String authCode, String remark);

        /**
         * 扫码查询订单
         *
         * @param company 通道编码
         * @param orderNo 订单号
         * @param authCode 付款码
         * @param reportTime 耗时
         * @param payType 支付类型 0 支付宝  1 微信
         */
        Subscription sweepcodeFromService(String company, String orderNo, String authCode, String reportTime, String payType);

        /**
         * 双屏pos支付成功
         *
         * @param company    威富通、银生宝
         * @param totalMoney 支付金额
         * @param orderNo    交易订单号
         * @param remark     交易备注（桌号、备注名字）
         * @param payType    支付类型 0 支付宝 1 微信
         */
        Subscription posPayFromService(String company,double totalMoney, String orderNo, String remark, int payType,String reportTime, String computer);

        /**
         * 威富通支付宝扫码支持免单零头
         *
         * @param company    威富通、银生宝
         * @param totalMoney 支付总金额
         * @param remark     交易备注（桌号、备注名字）
         */
        Subscription fyAlSaoFreeRegularPay(String company,String auth_code, String totalMoney, String orderNo, String remark, int payType);

        /**
         * 威富通微信扫码支持免单零头
         *
         * @param company 威富通、银生宝
         * @param totalMoney  付款总金额
         * @param orderNo   订单号
         * @param remark      交易备注
         */
        Subscription fyWxSaoFreeRegularPay(String company,String auth_code, String totalMoney, String orderNo, String remark);

        /**
         * 通用支付宝扫码支持免单零头
         *
         * @param company 威富通、银生宝
         * @param totalMoney  支付总金额
         * @param remark      交易备注（桌号、备注名字）
         */
        Subscription alSaoFreeRegularPay(String company,String auth_code, String totalMoney, String orderNo, String remark, int payType);

        /**
         * 通用微信扫码支持免单零头
         *
         * @param company 通道
         * @param totalMoney  付款总金额
         * @param orderNo   订单号
         * @param remark      交易备注
         */
        Subscription wxSaoFreeRegularPay(String company, String auth_code, String totalMoney, String orderNo, String remark);

        /**
         * 查询支付结果
         *
         * @param company    威富通、银生宝
         * @param retrieveNo 压缩服务器支付回调retriever_no
         * @param orderNo    订单号
         * @param remark     交易备注（桌号、备注名字）
         * @param payType    0支付宝  1微信
         */
        Subscription fyQueryorder(String company, String retrieveNo, String orderNo, String remark, int payType);

        /**
         * 赠送金额估值
         * @param totalMoney 付款金额
         * @param notJoinMoney 不参与折扣金额
         * @param orderNo 订单号
         * @param tradeNo  交易流水号
         * @param authCode  支付码
         * @param type 刷卡还是扫码 0刷卡 1扫码
         * @param remark 备注
         */
        Subscription giftReturnValuationFromService(String company,String totalMoney,String notJoinMoney,String orderNo,Integer payType,String tradeNo,String authCode,int type,String remark);

    }
}
