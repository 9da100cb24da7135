/*
 * Pairs an empty View type with a Presenter bound to that View; neither adds members beyond its
 * base interface.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

public interface TwoContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<TwoContract.View> {

    }
}
