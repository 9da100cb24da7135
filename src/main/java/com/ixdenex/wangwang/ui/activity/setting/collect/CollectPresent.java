/*
 * Implements the collect presenter contract with attachView and detachView bodies that do nothing,
 * so no view reference is kept.
 */
package com.ixdenex.wangwang.ui.activity.setting.collect;

import com.ixdenex.wangwang.ui.activity.setting.SettingContract;

public class CollectPresent implements CollectContract.Presenter {
    @Override
    public void attachView(SettingContract.View view) {

    }

    @Override
    public void detachView() {

    }
}
