/*
 * Pairs a view interface and a presenter interface for the takeaway search screen; neither adds
 * methods to its base type.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

public interface TakeawaySearchContract {
    interface View extends BaseView {

    }

    interface Present extends BasePresenter<View> {

    }
}
