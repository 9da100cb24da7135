/*
 * Presenter for the order detail screen: each contract method starts one Api request and sends its
 * result to the attached view. The caller owns the returned Subscription. Responses call mView
 * directly, so the view must be attached before any request and stay attached until each response
 * arrives or the request is unsubscribed. Successful data reaches onNext, failed responses reach
 * onFail with their BaseResponse, and exceptions reach onError, with the listener base classes
 * giving the default handling where a method does not override it. Apart from the view, the only
 * shared state is the dialog made by showCheckDialog.
 */
package com.ixdenex.wangwang.ui.activity.formdetail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.net.HttpOnNextListener3;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.dialog.AddDialog;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean1.QueryOrder;
import com.ixdenex.wangwang.response.data.FindOrderByNoData;
import com.ixdenex.wangwang.response.data.InvoiceUrlData;
import com.ixdenex.wangwang.response.data.XyPayData;

import javax.inject.Inject;

import rx.Subscription;

public class FormDetailPresent implements FormDetailContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. Every callback below calls it without a null
     * check.
     */
    private FormDetailContract.View mView;

    /**
     * Filled after construction by FormDetailPresent_MembersInjector, so it is still null while
     * the constructor runs.
     */
    @Inject
    Api api;
    private Context mContext;
    private Gson gson = new Gson();
    /**
     * Holds the last dialog made by showCheckDialog, and each call replaces it.
     */
    private AddDialog dialog ;


    @Inject
    public FormDetailPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(FormDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription findOrderByNo(String orderNo) {
        // Uses the same Api call and handling as findOrderByNo1. The view receives the order taken
        // from getOrderMainGiftReturnModel of the response data.
        return api.findOrderByNo1(orderNo, new HttpOnNextListener2<FindOrderByNoData>(){
            @Override
            public void onNext(FindOrderByNoData data) {
                mView.setData(data.getOrderMainGiftReturnModel());
            }

            // Only passes the error to the base handler, so no view callback runs on error.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public Subscription findOrderByNo1(String orderNo) {
        return api.findOrderByNo1(orderNo, new HttpOnNextListener2<FindOrderByNoData>(){
            @Override
            public void onNext(FindOrderByNoData data) {
                mView.setData(data.getOrderMainGiftReturnModel());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public Subscription updateOrderRead(String mainId) {
        // A raw listener: the response body is ignored, and the view just refreshes its count.
        return api.updateOrderRead(mainId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object o) {
                mView.setListCount();
            }
        });
    }

    @Override
    public Subscription getElectronicInvoiceUrl(String orderNo) {
        return api.getElectronicInvoiceUrl(orderNo, new HttpOnNextListener2<InvoiceUrlData>() {
            @Override
            public void onNext(InvoiceUrlData invoiceUrlData) {
                mView.eleInvoiceResult(true, invoiceUrlData.getInvoiceUrl());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // A failed response first tells the view false with a null URL and then lets the base
            // handler run. An onError never reaches the view.
            @Override
            public void onFail(BaseResponse base) {
                mView.eleInvoiceResult(false, null);
                super.onFail(base);
            }
        });
    }

    @Override
    public Subscription getPagerInvoiceUrl(String orderNo) {
        return api.getPagerInvoiceUrl(orderNo, new HttpOnNextListener2<InvoiceUrlData>() {
            @Override
            public void onNext(InvoiceUrlData invoiceUrlData) {
                mView.paperInvoiceResult(true, invoiceUrlData.getInvoiceUrl());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Same failure path as the electronic invoice request, reported through
            // paperInvoiceResult.
            @Override
            public void onFail(BaseResponse base) {
                mView.paperInvoiceResult(false, null);
                super.onFail(base);
            }
        });
    }

    @Override
    public Subscription cancelOrderCheck(String userName, String password, boolean isCancelPaidOrder) {
        // The lambda gets shiftData after validation succeeds. isCancelPaidOrder picks the dialog:
        // true leads to showCancelPaidOrderReasonDialog, and false to showCancelReasonDialog.
        return api.validateShift(userName, password, shiftData -> {
            if (isCancelPaidOrder) {
                mView.showCancelPaidOrderReasonDialog(shiftData);
            } else {
                mView.showCancelReasonDialog(shiftData);
            }
        });
    }

    @Override
    public Subscription cancelOrder(String reason, Integer mainId, String authUserIds, String staffNo) {
        return api.cancelOrder(reason, mainId, authUserIds, staffNo, orderMain -> mView.cancelOrderResponse(orderMain));
    }

    @Override
    public Subscription getRestaurantPrinterList(OrderMain orderMain) {
        return api.getRestaurantPrinterList(restaurantPrinterDetailModels -> {
            // Printing runs only when the printer list is non-null and non-empty. An empty list
            // prints nothing, and the view is not told.
            if (restaurantPrinterDetailModels != null && !restaurantPrinterDetailModels.isEmpty()){
                EthernetPosManager.getInstance().realPrintCancelOrder(orderMain, restaurantPrinterDetailModels);
            }
        });
    }

    @Override
    public Subscription cancelPaidOrder(String authUserId, String orderId, String reason) {
        return api.cancelPaidOrder(authUserId, orderId, reason, new HttpOnNextListener2() {

            @Override
            public void onNext(Object o) {
                mView.cancelPaidOrderSuccess();
            }

            // Hands the failed response to the view and does not call super.onFail, so the base
            // listener's failure handling is skipped here.
            @Override
            public void onFail(BaseResponse base) {
               mView.cancelPaidOrderFail(base);
            }
        });
    }

    @Override
    public Subscription fyRefund(String orderNo) {
        // A successful refund reuses cancelPaidOrderSuccess. A failure gets only the base
        // listener's handling.
        return api.fyRefund(orderNo, new HttpOnNextListener2<String>() {

            @Override
            public void onNext(String o) {
                mView.cancelPaidOrderSuccess();
            }
        });
    }

    @Override
    public Subscription canPay(int mainId) {
        // Any onNext counts as payable, so this method only ever calls showCanPay with true. A
        // failure is left to HttpOnNextListener3.
        return api.canOrderPay(mainId, new HttpOnNextListener3<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.showCanPay(true) ;
            }
        });
    }

    @Override
    public Subscription queryOrder(int mainId) {
        return api.queryPay(mainId, new HttpOnNextListener3<BaseResponse<QueryOrder>>() {
            @Override
            public void onNext(BaseResponse<QueryOrder> baseResponse) {
                // A status of 0 maps to showOrderPay(true), and any other value, such as 1, maps
                // to false.
                if (baseResponse.getData().status==0) {
                    mView.showOrderPay(true) ;
                }else{
                    mView.showOrderPay(false) ;
                }
            }
        });
    }

    @Override
    public Subscription fyQuery(String mainId) {
        return api.fyQuery(mainId, new HttpOnNextListener2<String>() {
            @Override
            public void onNext(String s) {
                // Any successful response shows this fixed message with 3.0d as the second
                // argument. The returned string is not read.
                mView.showMessage("查询成功，该订单已支付成功" ,3.0d);
            }
        });
    }

    @Override
    public Subscription updateOrder(String outTradeNo, String payOrderType, String fbMoney) {
        // Calls api.queryorder with the trade number, pay type and amount, and success tells the
        // view through xianJinPayCallBack.
        return api.queryorder(outTradeNo, payOrderType, fbMoney, new HttpOnNextListener2<XyPayData>() {
            @Override
            public void onNext(XyPayData data) {
                mView.xianJinPayCallBack();
            }

            // An already-paid answer, matched by message text or by code 40012, counts as success,
            // so the view proceeds as if payment went through. Every other failure goes to the
            // base handler.
            @Override
            public void onFail(BaseResponse base) {
                //订单已支付
                if ("该订单已经支付！".equals(base.getMsg()) || 40012 == base.getCode()) {
                    mView.xianJinPayCallBack();
                } else {
                    super.onFail(base);
                }
            }
        });
    }

    public void showCheckDialog(FragmentActivity fragmentActivity){
        // Each call creates a new dialog and replaces the stored one. An earlier dialog is not
        // dismissed here.
        dialog = new AddDialog() ;
        dialog.setDialog(8);
        // Shown on the given activity's support fragment manager, tagged with this class's simple
        // name.
        dialog.show(fragmentActivity.getSupportFragmentManager(), this.getClass().getSimpleName());
    }


}
