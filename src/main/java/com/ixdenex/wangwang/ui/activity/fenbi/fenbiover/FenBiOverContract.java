package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

/**
 * Pairs the invoice screen with its presenter: each request returns a Subscription for the caller,
 * and the result comes back as a success flag with a URL.
 */
public class FenBiOverContract {

    interface View extends BaseView {
        void eleInvoiceResult(Boolean flag, String eleInvoiceResult);

        void paperInvoiceResult(Boolean flag, String paperInvoiceResult);
    }

    interface Presenter extends BasePresenter<View> {
        Subscription getElectronicInvoiceUrl(String orderNo);

        Subscription getPagerInvoiceUrl(String orderNo);
    }
}
