/*
 * Sends the cash payment screen's two network calls through the injected Api and forwards their
 * results to the attached view. attachView must come before any call. After detachView, every
 * callback is dropped by its null check. cashPay reports success through xianJinPayCallBack, while
 * checkFenBiStatus passes the returned status along with the amount it was asked about. Both map
 * onFail and onError to callBackFail, which lets the screen submit again.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.FenBiStatus;

import javax.inject.Inject;

import rx.Subscription;

public class PayCashierPresent implements PayCashierContract.Presenter {
    @Inject
    Api api;
    private PayCashierContract.View mView;
    private Context mContext;

    @Inject
    public PayCashierPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(PayCashierContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription cashPay(Long orderSource, String outTradeNo, int orderType, String payMoney, double fbMoney, String paidUpAmount) {
        return api.cashPay(orderSource, outTradeNo, orderType, payMoney, fbMoney, paidUpAmount, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                if (mView != null) {
                    mView.xianJinPayCallBack();
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                if (mView != null) {
                    mView.callBackFail();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (mView != null) {
                    mView.callBackFail();
                }
            }
        });
    }

    @Override
    public Subscription checkFenBiStatus(long mainId, String payMoney, int orderSource, String outTradeNo) {
        return api.checkFenBiStatus(mainId, payMoney, orderSource, outTradeNo, new HttpOnNextListener2<FenBiStatus>() {
            @Override
            public void onNext(FenBiStatus response) {
                // A null response body produces no callback at all, not even callBackFail, so the
                // screen cannot submit again.
                if (response != null && mView != null) {
                    // payMoney is handed back so that the view can send the same amount on to
                    // cashPay.
                    mView.checkFenBiStatusResponse(response.getFenBiStatus(), payMoney);
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                if (mView != null) {
                    mView.callBackFail();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (mView != null) {
                    mView.callBackFail();
                }
            }
        });
    }
}
