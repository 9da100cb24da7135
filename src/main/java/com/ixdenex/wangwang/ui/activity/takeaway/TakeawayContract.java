/*
 * Pairs an empty view type with a presenter bound to that view.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

public interface TakeawayContract {
    interface View extends BaseView {

    }

    interface Present extends BasePresenter<View> {
    }
}
