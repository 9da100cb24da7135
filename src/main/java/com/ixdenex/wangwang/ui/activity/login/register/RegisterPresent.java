/*
 * Presenter for the merchant registration screens. Each public request method passes its arguments
 * to Api and returns the rx Subscription, so the caller can keep it and unsubscribe it later.
 * Success callbacks hand the result to the attached RegisterContract.View. Call attachView before
 * a request is sent, and keep the view attached until it finishes, because the callbacks call
 * mView directly. getImageCode is the exception: it shows a dialog and makes no request.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.util.App;
import com.calrovel.util.L;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.dialog.AddDialog;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

public class RegisterPresent implements RegisterContract.Presenter {
    /**
     * Set by field injection through RegisterPresent_MembersInjector after the constructor
     * returns, so api is still null inside the constructor.
     */
    @Inject
    Api api;
    private Context mContext;
    private RegisterContract.View mView;
    /**
     * Replaced by a new AddDialog on every getImageCode call.
     */
    private AddDialog dialog;

    @Inject
    public RegisterPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(RegisterContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public Subscription getAreas(String areas, int id) {
        // areas names the region query, e.g. "searchProvinceList" or "searchCityList", and id is
        // the parent region id; the region list is passed to setAreasdata.
        return api.regionController(areas, id, response -> {
            mView.setAreasdata(response);
        });
    }

    /**
     * 新POS进入注册页后，上传“新POS进入注册页次数”
     *
     * @param pageNum 注册页序号
     */
    @Override
    public Subscription addEntryRegisterCount(String deviceId, String manufacturer, String versionName, final String pageNum) {
        // Only success is handled here, by a log line; pageNum is the page's own number, e.g. "2"
        // from the second register page.
        return api.addEntryRegisterCount(deviceId, manufacturer,versionName,pageNum,new HttpOnNextListener2() {
            @Override
            public void onNext(Object object) {
                //成功
                L.e("第"+pageNum+"个注册页上报 “新POS进入注册页次数” 成功");
            }
        });
    }

    /**
     * 拓展员注册
     *
     * @param agentCode       服务人员编码
     * @param expanderName    拓展员名字
     * @param expanderPhone   拓展员手机号
     * @param provinceCode    省
     * @param cityId          市
     * @param areaId          区
     * @param address         详细地址
     * @param expanderSource  来源
     * @param identifyingCode 验证码
     */
    public Subscription registerExpander(String agentCode, int provinceCode, int cityId, int areaId,
                                         String address, String expanderName, String expanderPhone,
                                         int expanderSource, int expanderStatus, int identifyingCode) {
        // Arguments are passed in the same order as this method's parameters, which differs from
        // the order of the javadoc entries; the result goes to getRegisterMsg.
        return api.registerExpander(agentCode, provinceCode, cityId,
                areaId, address, expanderName, expanderPhone, expanderSource,
                expanderStatus, identifyingCode, response -> {
                    mView.getRegisterMsg(response);
                });
    }

    /**
     * 获取验证码
     */
    public Subscription getIdentifyingCode(String phone, int userType, View v) {
        // v is the button that requested the code. It is re-enabled only on failure or error, so
        // the user can ask again; on success the view's setCountdown takes over.
        return api.getIdentifyingCode(phone, userType, new HttpOnNextListener2() {
            @Override
            public void onNext(Object object) {
                mView.setCountdown();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // The base listener's handling runs first, and the register_error4 message is then
                // shown for 3.0 units of showMessage's duration.
                super.onFail(errResponse);
                mView.showMessage(App.getStr(R.string.register_error4), 3.0);
                v.setEnabled(true);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                v.setEnabled(true);
            }
        });
    }

    /**
     * 商户注册
     */
    public Subscription registerMerchant(Map<String, Object> map) {
        // The whole merchant form map is sent unchanged.
        return api.registerMerchant(map, response -> {
            mView.getRegisterMsg(response);
        });
    }

    /**
     * 验证验证码
     */
    public Subscription verificationSmsCode(String phone, int code, int type) {
        // On success, only the phone number is handed back to the view; the code itself is not.
        return api.verificationSmsCode(phone, code, type, response -> {
            mView.codeSuccess(phone);
        });
    }

    /**
     * 获取图片验证框
     */
    public void getImageCode(FragmentActivity activity) {
        // A new dialog is made on each call and tagged with this class's simple name in the
        // activity's fragment manager.
        dialog = new AddDialog();
        dialog.setDialog(11);
        dialog.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

}
