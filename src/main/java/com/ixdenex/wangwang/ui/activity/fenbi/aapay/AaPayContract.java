/*
 * Pairs the AaPay view and presenter: setFenBiPay starts a request and returns its Subscription,
 * and the view later receives the same fenBiType on success.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface AaPayContract {
    interface View extends BaseView {
        void setFenBiPayResponse(int fenBiType);
    }
    interface Presenter extends BasePresenter<View> {
        Subscription setFenBiPay(Long mainId, int fenBiType, int orderSource, int fenBiNumber, String outTradeNo);
    }

}
