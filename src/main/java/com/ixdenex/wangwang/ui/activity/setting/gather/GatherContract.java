/*
 * Declares both sides of the gather screen: the presenter runs the payment query from a parameter
 * map and hands the parsed LtfPayQueryData to the view's getQuery.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;

import java.util.Map;

import rx.Subscription;

public interface GatherContract {
    interface Presenter extends BasePresenter<GatherContract.View> {

        Subscription ltfPayQuery(Map map);
    }

    interface View extends BaseView {

        void getQuery(LtfPayQueryData response);

    }
}
