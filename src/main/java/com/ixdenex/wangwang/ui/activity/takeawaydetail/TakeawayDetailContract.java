/*
 * Pairs the screen's view and presenter types; neither adds members to its base interface.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

public interface TakeawayDetailContract {
    interface View extends BaseView {

    }

    interface Present extends BasePresenter<View> {

    }
}
