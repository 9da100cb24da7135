/*
 * Checks credentials for the unpaid-order screen and reports the result to whichever view is
 * attached. The injected Api sends the request through clearMoneyAuth, and its listener maps each
 * outcome to a view callback. mView is set by attachView and cleared by detachView.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import android.content.Context;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;

import javax.inject.Inject;

import rx.Subscription;

public class NopayDetailPresent implements NopayDetailContract.Present {

    /**
     * Null before attachView and after detachView.
     */
    private NopayDetailContract.View mView;
    private Context mContext;
    private Gson gson = new Gson();
    @Inject
    Api api;

    @Inject
    public NopayDetailPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public Subscription authVerify(String loginName,String loginPwd) {
        // Three outcomes reach the view. onNext means success, onError passes the exception
        // message, and onFail passes the server response message.
        return api.clearMoneyAuth(loginName, loginPwd,new HttpOnNextListener2() {
            @Override
            public void onNext(Object o) {
                mView.authSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.authFail(e.getMessage());
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                mView.authFail(baseResponse.getMsg());
            }
        });
    }

    @Override
    public void attachView(NopayDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

}
