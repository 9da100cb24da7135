/*
 * Contract between the merge screen and its presenter: the presenter starts the merge, and the
 * view receives the merged order or a failure.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import rx.Subscription;

public interface MergeFormDetailContract {

    interface View extends BaseView{

        void mergeFinish(OrderMain orderMainMode);

        void mergeFailed();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns the request's Subscription so the caller can keep it.
         */
        Subscription mergeForm(String mergeOrder);
    }
}
