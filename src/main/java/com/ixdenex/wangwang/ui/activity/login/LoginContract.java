/*
 * Declares the two roles of the login screen. The presenter runs each server request and returns
 * its Subscription so the caller can cancel it. Results come back through the View callbacks.
 */
package com.ixdenex.wangwang.ui.activity.login;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.ImitateUserData;
import com.ixdenex.wangwang.response.data.MeituranMerchantInfo;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;

import rx.Subscription;

public interface LoginContract {
    interface View extends BaseView {

        /**
         * Called after a successful login with the token from the response and the flag that was
         * passed to loginIn.
         */
        void toMainActivity(boolean isOfficialLogin, String token);

        void error();

        void checkSurplus();

        void promptDialog(MeituranMerchantInfo infoBean);

        void empowerRegister(boolean register, UserNumAndPwd userNumAndPwd);

        void imitateLogin(ImitateUserData imitateUserData);

        void goRegister();

        void imitateTipDialog();

        void showId();
    }


    interface Presenter extends BasePresenter<LoginContract.View> {

        Subscription loginIn(String userName, String pwd, boolean isOfficialLogin,String regId,String simulateLogin);

        Subscription mtSnRegistMerchant();

        /**
         * registWM is passed on unchanged, together with the JSON text, to the merchant-info
         * request.
         */
        Subscription mtSnRegistMerchantInfoCommit(String jsonStr, int  registWM);

        Subscription getImitateInfo(String deviceId, String mainSource);

        Subscription unbindImitatePos(String deviceId);

        Subscription firstEntry(String deviceId, String mainSource, String versionNo, String pageNum);//上报新POS首次启动（未注册）app次数
    }
}
