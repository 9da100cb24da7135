/*
 * Pairs the feedback view, which can clear its input, with a presenter whose commit returns the
 * RxJava subscription for the request.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface FeedBackContract {
    interface View extends BaseView {

        void clearEd();
    }

    interface Presenter extends BasePresenter<View> {

        Subscription commit(String content);
    }
}
