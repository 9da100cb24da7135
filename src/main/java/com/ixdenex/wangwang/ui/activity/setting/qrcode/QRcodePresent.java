/*
 * Presenter for the QR code screen: it forwards the list request and the print-record request to
 * the injected Api and passes the loaded list to whichever view is attached. attachView and
 * detachView set and clear that view.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class QRcodePresent implements QRcodeContract.Presenter {

    private QRcodeContract.View mView;
    private Context mContext;

    @Inject
    Api api;

    @Inject
    public QRcodePresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(QRcodeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription searchQrcodeListFromService() {
        // The callback reads mView when the data arrives, not when the call is made, so the result
        // goes to the view attached at that moment.
        return api.searchQrcodeList(qrCodeData -> mView.searchQrcodeListCallBack(qrCodeData));
    }

    @Override
    public Subscription addQrcodePrintRecord(long qrcodeId) {
        // The response is ignored; only the returned Subscription lets the caller follow the
        // request.
        return api.addQrcodePrintRecord(qrcodeId, o -> {
        });
    }
}
