/*
 * Declares both sides of the order detail screen's presenter and view split. Each presenter method
 * starts a network request and returns an RxJava Subscription, which the caller can keep to
 * unsubscribe. The results come back through the view's callbacks, such as setData or
 * cancelOrderResponse. Cancelling takes two steps: cancelOrderCheck validates credentials and its
 * isCancelPaidOrder flag picks which reason dialog callback follows, and then cancelOrder or
 * cancelPaidOrder is called.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.calrovel.net.BaseResponse;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.ShiftData;

import rx.Subscription;

public interface FormDetailContract {
    /**
     * These are the callbacks the presenter invokes. BaseView supplies further members, such as
     * the showMessage that the presenter calls for a successful fyQuery.
     */
    interface View extends BaseView {
        /**
         * 设置数据
         */
        void setData(OrderMain data);

        /**
         * 设置订单消息数量
         */
        void setListCount();

        /**
         * 显示取消原因弹框
         */
        void showCancelReasonDialog(ShiftData shiftData) ;

        /**
         * 取消订单结果
         * @param orderMain 结果
         */
        void cancelOrderResponse(OrderMain orderMain) ;


        /**
         * 显示订单是否可以支付
         */
        void showCanPay( boolean canPay);

        /**
         * 查询支付结果
         */
        void showOrderPay( boolean pay);

        /**
         * 纸质发票结果
         */
        void paperInvoiceResult( Boolean result ,  String invoiceUrl ) ;

        /**
         * 电子发票结果
         */
        void eleInvoiceResult( Boolean result , String invoiceUrl ) ;

        /**
         * 显示已支付订单的取消原因弹框
         */
        void showCancelPaidOrderReasonDialog(ShiftData shiftData);

        /**
         * 支付状态更新回调
         */
        void xianJinPayCallBack();

        /**
         * 取消已支付的订单/退款 成功
         */
        void cancelPaidOrderSuccess();

        /**
         * 取消已支付的订单/退款 失败
         */
        void cancelPaidOrderFail(BaseResponse errResponse);
    }

    /**
     * Bound to a View through BasePresenter. The shown implementation keeps the view from
     * attachView and calls it from each response.
     */
    interface Presenter extends BasePresenter<View>{
        /**
         * findOrderByNo and findOrderByNo1 both take an order number, and in the shown
         * implementation both make the same Api call and report through setData.
         */
        Subscription findOrderByNo(String orderNo);

        Subscription findOrderByNo1(String orderNo);

        /**
         * A successful response only makes the view refresh through setListCount, and the
         * parameter is passed through as a string.
         */
        Subscription updateOrderRead(String ids);

        /**
         * The invoice requests report through eleInvoiceResult and paperInvoiceResult
         * respectively, with false and a null URL when the response fails.
         */
        Subscription getElectronicInvoiceUrl(String orderNo);

        Subscription getPagerInvoiceUrl(String orderNo);

        /**
         * 取消订单校验
         * @param userName 用户名
         * @param password 密码
         * @param isCancelPaidOrder 订单是否已付款
         */
        Subscription cancelOrderCheck(String userName, String password, boolean isCancelPaidOrder) ;

        /**
         * 取消订单
         * @param cancelReason 取消原因
         * @param mainId 订单id
         * @param auzStaffNo 授权人员工id
         * @param staffNo 员工id
         */
        Subscription cancelOrder( String cancelReason, Integer mainId, String auzStaffNo  ,String staffNo) ;

        /**
         * 获取打印列表
         */
        Subscription getRestaurantPrinterList( OrderMain orderMain) ;


        /**
         * 查询订单是否可以支付
         */
        Subscription canPay(int orderNo) ;


        /**
         * 查询订单支付状态
         */
        Subscription queryOrder(int orderNo) ;


        /**
         * 查询订单
         */
        Subscription fyQuery(String orderNo) ;
        /**
         * 线下支付确认支付接口，更新支付状态
         */
        Subscription updateOrder(String outTradeNo, String payOrderType, String fbMoney);

        /**
         * 取消订单
         * @param authUserId 授权人userId
         * @param orderId 订单id
         * @param reason 取消原因
         */
        Subscription cancelPaidOrder(String authUserId, String orderId, String reason);

        /**
         * 退款
         * @param orderNo 订单id
         */
        Subscription fyRefund(String orderNo);

    }
}
