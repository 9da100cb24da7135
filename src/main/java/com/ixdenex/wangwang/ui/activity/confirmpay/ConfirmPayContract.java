/*
 * Pairs the confirm-pay presenter with its view. Each invoice URL request for an order number
 * reports back through a matching view callback, which carries a success flag and the URL.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public class ConfirmPayContract {

  interface Presenter extends BasePresenter<View> {
    Subscription getPagerInvoiceUrl(String orderNo);

    Subscription getElectronicInvoiceUrl(String orderNo);
  }

  interface View extends BaseView {
    /**
     * On failure the presenter passes false and a null url.
     */
    void paperInvoiceResult(Boolean success, String url);

    void eleInvoiceResult(Boolean success, String url);
  }
}
