/*
 * Pairs the invoice screen with its presenter. applyInvoice returns the request's Subscription,
 * and the view hears back through getInvoice on success or failInvoice on failure.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface InvoiceContract {
    interface View extends BaseView {
        void getInvoice();

        void failInvoice();
    }

    interface Present extends BasePresenter<View> {
        Subscription applyInvoice(String merchantId, int restaurantId, String deviceId, int userId);
    }
}
