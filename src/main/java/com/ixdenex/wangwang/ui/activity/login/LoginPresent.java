/*
 * Runs the login screen's server calls through the injected Api and turns each outcome into a View
 * callback. loginIn is the main path: on success, saveCommonData copies the restaurant, staff,
 * merchant and device details from the response into Share, and then the view is sent on to the
 * main screen. Particular failure codes trigger other callbacks. The remaining methods wrap the
 * registration, imitate-login and start-count requests in the same way. api is filled by injection
 * after construction, and attachView must have been called before a response arrives, because the
 * callbacks read mView without a null check.
 */
package com.ixdenex.wangwang.ui.activity.login;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.ixdenex.wangwang.db.AccountDb;
import com.ixdenex.wangwang.db.AccountDbDao;
import com.ixdenex.wangwang.dialog.AddDialog;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.data.ImitateUserData;
import com.ixdenex.wangwang.response.data.LoginData;
import com.ixdenex.wangwang.response.data.MeituranMerchantInfo;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.greendao.rx.RxDao;

import rx.Subscription;

public class LoginPresent implements LoginContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; the request callbacks read it directly.
     */
    private LoginContract.View mView;
    private Context mContext;
    private AddDialog dialog;
    /**
     * One serializer shared for logging error responses and for storing picture lists as JSON
     * text.
     */
    private Gson gson = new Gson();
    /**
     * Filled in by the members injector after construction, so it is still null inside the
     * constructor.
     */
    @Inject
    Api api;

    @Inject
    public LoginPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(LoginContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public Subscription loginIn(final String userName, final String pwd, final boolean isOfficialLogin,String regId,String simulateLogin) {
        // userName and pwd are captured so that saveCommonData can store them once the server
        // answers.
        return api.login(userName, pwd,regId,simulateLogin, new HttpOnNextListener2<LoginData>() {
            @Override
            public void onNext(LoginData response) {
                // 响应中含有令牌，不写入日志
                Log.e("yza", "登录  ");
                // Saving comes before toMainActivity, so the shared values are in place when the
                // view reacts.
                saveCommonData(userName, pwd, response);
                mView.toMainActivity(isOfficialLogin, response.getToken());
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                Log.e("yza", "登录失败  " + gson.toJson(errResponse));
                // Code 20006 leads to showId only when the message also contains that text. Other
                // 20006 failures, and any code other than the two checked here, give the view no
                // callback.
                if (errResponse.getCode() == 20006 && errResponse.getMsg().contains("设备不存在")) {
                    //当前账号未添加此设备
                    mView.showId();
                }
                if (errResponse.getCode() == 20666){
                    //获取商户剩余次数为0
                    LoginData loginData = (LoginData) errResponse.getData();
                    Share.get().saveRestaurantId(loginData.getRestaurantModel().getId());
                    Share.get().saveMerchantId(String.valueOf(loginData.getMerchantModel().getId()));
                    Share.get().saveRestaurantName(loginData.getRestaurantModel().getRestaurantName());
                    mView.checkSurplus();
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("yza", "登录异常  " + error.getMessage());
                // Every exception from the request ends in the same error callback, with only its
                // message logged.
                mView.error();
            }


        });
    }

    @Override
    public Subscription mtSnRegistMerchant() {
        // The lambda receives the success response and passes it straight to promptDialog.
        return api.mtSnRegist(respon -> {
            mView.promptDialog(respon);
        });
    }

    @Override
    public Subscription mtSnRegistMerchantInfoCommit(String jsonStr,int registWM) {
        return api.sendMtMerchantInfo(jsonStr,registWM, new HttpOnNextListener2<UserNumAndPwd>() {
            @Override
            public void onNext(UserNumAndPwd response) {
                // onFail and onError both report false with no credentials, so the view cannot
                // tell a server refusal from an exception.
                mView.empowerRegister(true, response);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.empowerRegister(false, null);
            }

            @Override
            public void onError(Throwable error) {
                mView.empowerRegister(false, null);
            }
        });
    }

    @Override
    public Subscription getImitateInfo(String deviceId, String mainSource) {
        return api.imitateLogin(deviceId, mainSource, response -> {
            mView.imitateLogin(response);
        });
    }

    @Override
    public Subscription unbindImitatePos(String deviceId) {
        // The response body is ignored; success alone triggers goRegister.
        return api.unbindImitatePos(deviceId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                //成功跳转注册
                mView.goRegister();
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // A failure whose message lacks this text has no visible effect.
                if (errResponse.getMsg().contains("正式商户")) {
                    mView.imitateTipDialog();
                }
            }
        });
    }

    @Override
    public Subscription firstEntry(String deviceId, String mainSource, String versionNo, String pageNum) {
        // Only a success is logged, and nothing is passed to the view.
        return api.addEntryRegisterCount(deviceId, mainSource, versionNo, pageNum, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                L.e("上报新POS首次启动（未注册）app次数和POS机的类型” 成功");
            }
        });
    }

    /**
     * Copies the login response into Share, overwriting the values from any earlier login.
     */
    private void saveCommonData(final String userName, final String pwd, LoginData loginData) {
        //记录账号密码信息
        if (Share.get().getIsOfficialLogin()) {
            RxDao<AccountDb, Long> accountRxDao = DBManager.get().getDao(AccountDb.class).rx();
            // Existing rows with the same user name are deleted and one new row is saved, so each
            // user name keeps a single entry holding the latest password and time.
            DBManager.get().findAllByCondition(AccountDb.class, AccountDbDao.Properties.UserName.eq(userName))
                    .subscribe(accountDbs -> {
                        if (accountDbs != null && accountDbs.size() > 0) {
                            for (AccountDb accountDb : accountDbs) {
                                accountRxDao.delete(accountDb).subscribe();
                            }
                        }
                        // The null ID lets the database assign the key.
                        accountRxDao.save(new AccountDb(null, userName, pwd, false, new Date())).subscribe();
                    });
        }
        //记录商户登陆信息
        Share.get().saveIsDialogLogin(false);
        Share.get().saveMeiTuanToken(loginData.getMtAuthToken());
        Share.get().saveIsDisplayRecharge(loginData.getIsDisplayRecharge());
        Share.get().saveRestaurantId(loginData.getRestaurantModel().getId());
        Share.get().saveRestaurantName(loginData.getRestaurantModel().getRestaurantName());
        Share.get().saveRestaurantContent(loginData.getRestaurantModel().getRestaurantContent());
        Share.get().saveHeaderPic(loginData.getRestaurantModel().getHeaderPic());
        // The fees are stored as their String.valueOf text.
        Share.get().saveMealFee(String.valueOf(loginData.getRestaurantModel().getMealFee()));
        Share.get().saveCommissionFee(String.valueOf(loginData.getRestaurantModel().getCommissionFee()));
        Share.get().saveCommissionFeeRule(loginData.getRestaurantModel().getCommissionFeeRule());
        Share.get().saveCallTime(loginData.getRestaurantModel().getCallTime());

        Share.get().saveUserId(loginData.getRestaurantStaffModel().getId());
        Share.get().saveUserName(loginData.getRestaurantStaffModel().getUserName());
        Share.get().saveStaffNo(loginData.getRestaurantStaffModel().getStaffNo());
        Share.get().saveMerchantId(String.valueOf(loginData.getRestaurantDeviceModel().getMerchantId()));
        // Concatenating with an empty string turns the merchant number into text, as
        // String.valueOf does for the merchant ID above.
        Share.get().saveMerchantNo("" + loginData.getMerchantModel().getMerchantNo());
        Share.get().saveHeiziMerchantId(loginData.getRestaurantDeviceModel().getHeiziMerchantId());
        Share.get().saveTerminalId(loginData.getRestaurantDeviceModel().getTerminalId());
        Share.get().savePayPos(loginData.getMerchantModel().getPayPos());
        Share.get().saveDeskSwitch(loginData.getRestaurantModel().getDeskSwitch());// 保存开台开关状态
        Share.get().savePersonSwitch(loginData.getRestaurantModel().getPersonSwitch());// 保存 餐人数状态
        Share.get().saveRetreatSwitch(loginData.getRestaurantModel().getRetreatSwitch());// 保存餐 退款状态
        Share.get().saveIsCall(loginData.getRestaurantModel().getIsCall());// 呼叫开关状态
        Share.get().savePrintType(loginData.getRestaurantModel().getPrintType());// 打印小类型
        Share.get().saveAfterMealPayIsMeal(loginData.getRestaurantModel().getAfterMealPayIsMeal());// 后付款生成订单状态
        Share.get().savePosIsvGift(loginData.getMerchantModel().getPosIsvGift());// 是否赠送POS
        // Any nonzero QR-code state is stored as true; 0 is stored as false.
        Share.get().saveExpensePrintQr(loginData.getRestaurantModel().getConsumptionQrcodeState() != 0);// 消费小票是否打印二维码
        Share.get().saveClearZone(loginData.getRestaurantModel().getAgreeExemptedAmount());// 线下抹零开关
        Share.get().saveTable(loginData.getOpenDeskManage());//开启桌台管理
        // Optional values are written only when present, so a missing one leaves whatever an
        // earlier login stored.
        if (loginData.getOpenAutoClear() != null) {
            Share.get().saveClear(loginData.getOpenAutoClear());//开启定时清空 并记录值
        }
        if (loginData.getDeskOrderManage() != null) {
            Share.get().saveOne(loginData.getDeskOrderManage());//保存一码一单开关
        }
        if (loginData.getPictures() != null) {
            Share.get().saveBanner(gson.toJson(loginData.getPictures()));//保存轮播图
        }
        // appletPictures and loadingPictures are checked through their fields rather than their
        // getters.
        if (loginData.appletPictures != null) {
            Share.get().savePic(gson.toJson(loginData.getAppletPictures()));
        }
        if (loginData.loadingPictures != null) {
            Share.get().saveWelcome(gson.toJson(loginData.loadingPictures));//保存欢迎图
        }
        Share.get().saveRegYeah(loginData.getRestaurantModel().getRegYeah());
        Share.get().saveYeahAuthStatus(loginData.getRestaurantModel().getYeahAuthStatus());
        // A missing end time is stored as 0, so the saved value is never null.
        if (loginData.getRestaurantModel().getYeahAuthEndTime() != null) {
            Share.get().saveYeahAuthEndTime(loginData.getRestaurantModel().getYeahAuthEndTime());
        } else {
            Share.get().saveYeahAuthEndTime(0L);
        }
        Share.get().saveYeahQrcode(loginData.getShowYeahQrcode());
    }

    /**
     * 图形验证码的dialog
     */
    public void getImageCode(FragmentActivity activity) {
        // Each call creates a new dialog that replaces the stored one; 10 is passed to setDialog
        // as it stands, and the class's simple name is used as the fragment tag.
        dialog = new AddDialog();
        dialog.setDialog(10);
        dialog.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

}
