/*
 * Sends the electronic invoice request through Api and turns its outcome into a call on the
 * attached view. The context arrives through the constructor, but api is a field filled in after
 * construction, so it is null inside the constructor. Success calls getInvoice and ignores the
 * returned data. Both a failed response and a thrown error call failInvoice.
 */
package com.ixdenex.wangwang.ui.activity.setting.invoice;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;

import javax.inject.Inject;

import rx.Subscription;

public class InvoicePresent implements InvoiceContract.Present {

    private InvoiceContract.View view;

    @Override
    public void attachView(InvoiceContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private Context mContext;

    @Inject
    public InvoicePresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Inject
    Api api;

    @Override
    public Subscription applyInvoice(String merchantId, int restaurantId, String deviceId, int userId) {
        return api.getElectronicInvoice(merchantId, restaurantId, deviceId, userId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object data) {
                // Reads the view field when the response arrives, so it uses whichever view is
                // attached at that moment.
                InvoicePresent.this.view.getInvoice();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                InvoicePresent.this.view.failInvoice();
            }

            @Override
            public void onError(Throwable e) {
                InvoicePresent.this.view.failInvoice();
            }
        });
    }
}
