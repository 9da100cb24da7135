/*
 * Declares the two interfaces that join the settings screen and its presenter: the presenter runs
 * logout, device unbinding and shift checks and returns a Subscription for each request, and the
 * view is told which screen to open next.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.ShiftData;

import rx.Subscription;

public interface SettingContract {

    interface View extends BaseView {
        void toLoginActivity();

        void toHandoverActivity(ShiftData shiftData);

        void toGatherActivity(ShiftData shiftData);
    }

    interface Presenter extends BasePresenter<View> {
        Subscription loginOut();

        Subscription shiftGather(String username, String password);

        Subscription shiftValidate(String username, String password);

        Subscription unbindPos(String deviceId);
    }
}
