/*
 * Groups the view and presenter interfaces for the collect screen; the Presenter is typed to
 * attach a SettingContract.View.
 */
package com.ixdenex.wangwang.ui.activity.setting.collect;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.ui.activity.setting.SettingContract;

public interface CollectContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<SettingContract.View> {
    }

}
