/*
 * Pairs a presenter that starts a QR-code request and returns its Subscription with a view that it
 * notifies to show the code.
 */
package com.ixdenex.wangwang.ui.activity.small;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface SmallContract {
    interface Present extends BasePresenter<SmallContract.View> {
     Subscription createQRCode();

    }

    interface View extends BaseView {
        void showQRCode();
    }
}
