/*
 * Presenter for the password change: it keeps the attached view, and changePassword sends both
 * passwords through the injected Api, routing success or failure back to the view as a message.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;

import javax.inject.Inject;

import rx.Subscription;

public class ResetPasswordPresent implements ResetPasswordContract.Presenter {

    /**
     * Field-injected after the constructor runs, so it is still null inside the constructor.
     */
    @Inject
    Api api;

    private Context mContext;
    private ResetPasswordContract.View mView;

    @Inject
    public ResetPasswordPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(ResetPasswordContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * 修改密码
     */
    @Override
    public Subscription changePassword(String newPwd, String oldPwd) {

        // Both callbacks dereference mView, so the view must be attached and not yet detached when
        // the response arrives. On success the message is shown before the switch to login.
        return api.changePassword(newPwd, oldPwd, new HttpOnNextListener2() {
            @Override
            public void onNext(Object o) {
                mView.showMessage(App.getStr(R.string.pwd_up_and_relogin), 2);
                mView.toLoginActivity();
            }

            @Override
            public void onError(Throwable e) {

                mView.showMessage(App.getStr(R.string.pwd_up_fail), 2);
            }
        });
    }
}
