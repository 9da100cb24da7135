/*
 * Declares the two sides of the registration screen. The presenter starts requests and returns an
 * rx Subscription the caller can keep or cancel. Results come back through the View callbacks:
 * area lists, the registration result, the code countdown and a passed code check.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;

import rx.Subscription;

public interface RegisterContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * type selects the query. The first screen passes searchProvinceList with the current
         * province id, or searchCityList with the province or city id whose children it wants.
         */
        Subscription getAreas(String type,int parentId);

        Subscription addEntryRegisterCount(String deviceId, String deviceBrand, String apkVersion, String pageNum);


    }

    interface View extends BaseView {

        /**
         * 显示行政区域
         */
        void setAreasdata(AreasData response);

        /**
         * 注册结果
         */
        void getRegisterMsg(UserNumAndPwd numAndPwd);

        /**
         * 倒计时
         */
        void setCountdown();

        void codeSuccess(String mobile);
    }
}
