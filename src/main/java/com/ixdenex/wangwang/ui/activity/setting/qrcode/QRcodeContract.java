/*
 * Defines the two sides of the QR code screen. The view receives the loaded list through
 * searchQrcodeListCallBack. The presenter starts the list load and the print-record call, and each
 * returns an rx Subscription the caller can keep to track or cancel it.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.QRCodeData;

import rx.Subscription;

public interface QRcodeContract {

    interface View extends BaseView {
        void searchQrcodeListCallBack(QRCodeData qrCodeData);
    }

    interface Presenter extends BasePresenter<QRcodeContract.View> {
        Subscription addQrcodePrintRecord(long qrcodeId);
        Subscription searchQrcodeListFromService();
    }
}
