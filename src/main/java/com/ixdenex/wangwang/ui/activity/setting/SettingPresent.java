/*
 * Works as the presenter behind the settings screen: it sends the logout, device-unbind and
 * shift-validation requests through Api and reports each result by calling a navigation method on
 * the attached view. attachView must be called before any request, because every callback goes
 * straight to mView. getShift and getGather only show credential dialogs; the validation requests
 * come later from the screen, carrying the values that were entered.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.dialog.AddDialog;
import com.ixdenex.wangwang.response.data.ShiftData;

import javax.inject.Inject;

import rx.Subscription;

public class SettingPresent implements SettingContract.Presenter {

    private Context mContext;
    private SettingContract.View mView;

    @Inject
    Api api;
    private AddDialog dialog;

    @Inject
    public SettingPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void attachView(SettingContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription loginOut() {
        // Success, failure and error all lead to the login screen, so the local logout goes ahead
        // even when the server call fails.
        return api.loginOut(new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.toLoginActivity();
            }
            @Override
            public void onFail(BaseResponse errResponse) {
                mView.toLoginActivity();
            }

            @Override
            public void onError(Throwable error) {
                mView.toLoginActivity();
            }
        });
    }

    @Override
    public Subscription shiftValidate(String username, String password) {
        // shiftValidate and shiftGather call the same validateShift request; they differ only in
        // which screen the result opens.
        return api.validateShift(username, password, response -> {
            mView.toHandoverActivity(response);
        });
    }


    @Override
    public Subscription shiftGather(String username, String password) {
        return api.validateShift(username, password, response -> {
            mView.toGatherActivity(response);
        });
    }

    @Override
    public Subscription unbindPos(String deviceId) {
        return api.unbindImitatePos(deviceId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.toLoginActivity();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // On failure the user is sent to login only when the server message contains the
                // official_merchant string; any other failure leaves the settings screen open.
                String msg = errResponse.getMsg();
                if (msg.contains(App.getStr(R.string.official_merchant))) {
                    mView.toLoginActivity();
                }
            }
        });
    }

    /**
     * 汇总弹出框
     */
    public void getGather(final FragmentActivity activity) {
        // Keeps the new dialog in the dialog field, replacing any earlier one.
        dialog = new AddDialog();
        dialog.setDialog(9);
        dialog.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * 交班弹出框
     */
    public void getShift(final FragmentActivity activity) {
        dialog = new AddDialog();
        dialog.setDialog(7);
        dialog.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
