/*
 * Shows the POS app's login screen and prepares the device before anyone logs in. initPostInfo
 * first maps the raw Build manufacturer and model to a PosType value. It then stores the
 * manufacturer, source, official flag and device id through Share, and starts the SDK and printer
 * managers for that device. With a saved token the screen jumps straight to MainActivity;
 * otherwise bindListener wires the inputs and buttons. Login, simulated login and registration
 * requests go through LoginPresent, whose results return through the LoginContract.View methods.
 * EventBus events bring in the image-code result, a chosen or deleted saved account and language
 * changes, and stay registered from injectDagger until onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.vellatro.printer.SmitPrinter;
import cn.jpush.android.api.JPushInterface;

import com.tormerix.database.DataBaseManager;
import com.tormerix.services.ServiceManager;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.system.AidlSystem;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.db.AccountDb;
import com.ixdenex.wangwang.db.AccountDbDao;
import com.ixdenex.wangwang.dialog.AccountPopup;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.FoodUpDialog;
import com.ixdenex.wangwang.dialog.TipDialog;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.feifan.FeiFanInitManager;
import com.ixdenex.wangwang.match.feifan.FeiFanPrintManager;
import com.ixdenex.wangwang.match.guohui.GuoHuiInitManager;
import com.ixdenex.wangwang.match.guohui.GuoHuiPrintManager;
import com.ixdenex.wangwang.match.hezi.HeZiInitManager;
import com.ixdenex.wangwang.match.shangmi.ShangMiPayManagerP1;
import com.ixdenex.wangwang.match.shangmi.ShangMiPrintManager;
import com.ixdenex.wangwang.match.suixingfu.SuiXingfuInitManager;
import com.ixdenex.wangwang.match.suixingfu.SuiXingfuPrintManager;
import com.ixdenex.wangwang.match.wpos.JalraRixInitManager;
import com.ixdenex.wangwang.match.yinlian.LaKaLaYLInitManger;
import com.ixdenex.wangwang.printer.a8.LianDiA8InitManager;
import com.ixdenex.wangwang.printer.a8.TongLianA8PrintManager;
import com.ixdenex.wangwang.printer.a920.YlA920InitManager;
import com.ixdenex.wangwang.printer.a920.YlA920PrintManager;
import com.ixdenex.wangwang.printer.n900.NewlandN900InitManager;
import com.ixdenex.wangwang.printer.n910.TongLianN910InitManager;
import com.ixdenex.wangwang.response.data.ImitateUserData;
import com.ixdenex.wangwang.response.data.MeituranMerchantInfo;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.share.EventDb;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterFourthActivity;
import com.ixdenex.wangwang.ui.activity.login.register.RegisterFristActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.IpSettingActivity;
import com.ixdenex.wangwang.ui.activity.setting.about.AboutActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;
import com.ixdenex.wangwang.ui.activity.setting.term.TermActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import dravoNix.GuoHuiSM40PrintManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.greendao.rx.RxDao;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;

/**
 * Acts as the presenter's view, so presenter results arrive through overridden methods such as
 * toMainActivity, promptDialog and empowerRegister. It also takes the EasyPermissions callbacks
 * for the permission request made in bindListener.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.ll_root)
    LinearLayout ll_root;//根布局
    @BindView(R.id.iv_lock)
    ImageView iv_lock;//密码图标
    @BindView(R.id.tv_register)
    TextView tv_register;//注册下一步
    @BindView(R.id.rtv_imitate_login)
    RoundTextView rtv_imitate_login;//模拟登录
    @BindView(R.id.rtv_help_login)
    RoundTextView rtv_help_login;//模拟登录帮助
    @BindView(R.id.rl_imitate_login)
    RelativeLayout rl_imitate_login;//隐藏的可见的条目，帮助
    @BindView(R.id.tv_imitate_label)
    TextView tv_imitate_label;
    @BindView(R.id.et_pwd)
    FilterEditText et_pwd;
    /**
     * Used only as the anchor under which the saved-account popup drops down when iv_user_tip is
     * tapped.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_service)
    TextView tv_service;//服务条款
    @BindView(R.id.tv_about_us)
    TextView tv_about_us;//关于我们
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_delete_pwd)
    ImageView iv_delete_pwd;
    @BindView(R.id.ll_imitate_login)
    LinearLayout ll_imitate_login;//模拟登录
    @BindView(R.id.tv_login)
    RoundTextView tv_login;//登录
    @BindView(R.id.iv_person)
    ImageView iv_person;//用户图标
    @BindView(R.id.et_user)
    FilterEditText et_user;//用户
    @BindView(R.id.iv_delete_user)
    ImageView iv_delete_user;
    /**
     * Tapping this icon opens IpSettingActivity.
     */
    @BindView(R.id.iv_seturl)
    ImageView iv_seturl;
    @BindView(R.id.iv_user_tip)
    ImageView iv_user_tip;//用户账号提示
    /**
     * Tapping it calls showId, which shows the stored device id and can copy it.
     */
    @BindView(R.id.bt_id)
    Button bt_id;//显示设备ID的按钮
    /**
     * Filled by Dagger in injectDagger and bound to this view there. detachView in onDestroy
     * releases it, so presenter callbacks are expected only between those two calls.
     */
    @Inject
    LoginPresent present;
    /**
     * Cached by promptDialog whenever it receives non-null info. empowerRegister reuses it to show
     * the dialog again after a failed registration.
     */
    private MeituranMerchantInfo meituranMerchantInfo;
    /**
     * Each dialog is created once per screen and reused. imitateTipDialog and showPayDialog set
     * the text, buttons and listener again before every show, so an earlier setup does not carry
     * over.
     */
    private CustomDialog infoDialog, imitateDialog;
    //数据库的Rx接口
    RxDao<AccountDb, Long> accountRxDao;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void injectDagger() {
        // Injection has to come first, because present is not set until inject fills it and
        // attachView would otherwise be called on null.
        activityComponent().inject(this);
        present.attachView(this);
        // Registration turns on the @Subscribe methods below (Tologin, setAccount, deleteAccount,
        // setLaguage). onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防截屏
        infoDialog = new CustomDialog(this);//信息提示dialog
        imitateDialog = new CustomDialog(this);//提示弹窗
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Clears these three preference entries each time the screen is set up, before the device
        // is detected or any login runs.
        preferences.edit().remove("token54").remove("token55").remove("token56").apply();
        // deleteAccount uses this Rx wrapper to remove saved accounts without blocking the UI
        // thread.
        accountRxDao = DBManager.get().getDao(AccountDb.class).rx();//绑定数据库的操作对象
        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Both icons follow the focus of their input field through listeners set in bindListener.
        // They start disabled because neither field has focus yet.
        iv_person.setEnabled(false);//登录默认没有被扭转
        iv_lock.setEnabled(false);//登录默认没有被扭转
        // initPostInfo must run first, because initJalraRix and the auto-login path read the
        // manufacturer and device id that it saves.
        initPostInfo();//初始化SDK设备和配置信息
        initImitate();//初始化模拟登录的信息
        initJalraRix();//初始化旺POS
        // A non-empty saved token skips the form: MainActivity opens and this screen closes. In
        // that case bindListener never runs, so no permission request and no click handlers are
        // set up.
        if (isAutoLogin()) {
            //自动登录
            startActivity(MainActivity.class);
            close();
        } else {
            bindListener();
        }
        //自定义事件属性：属性名称和属性值
        Properties prop = new Properties();
        // The value is the manufacturer that initPostInfo saved just before. For example, a device
        // mapped from WANG_POS_4G reports the WANG_POS value.
        prop.setProperty("PosStartUp", Share.get().getManufacturer());//属性一  带有值内容
        //调用trackCustomKVEvent接口统计此自定义事件包含属性的数据
        StatService.trackCustomKVEvent(this, "PosStartUp", prop);
    }

    //权限检测容错性处理,读写手机，以及拍照权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Asks only when at least one of the four permissions is missing, using request code 0x002.
     * Both result callbacks are empty, so a refusal does not block login.
     */
    private void reQuestPermissoons() {
        if (!hasSdPermission()) {
            EasyPermissions.requestPermissions(this, "应用一下权限，拒绝将影响使用", 0x002, PERMISSIONS);
        }
    }

    //检查是否开启权限
    private boolean hasSdPermission() {
        // True only when every entry in PERMISSIONS is granted.
        return EasyPermissions.hasPermissions(this, PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //赋予权限成功，这里不做任何处理
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    //赋予权限失败 这里也不做任何处理
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
        // Without this, EventBus would still hold this activity as a subscriber after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否自动登录
     */
    private boolean isAutoLogin() {
        // TextUtils.isEmpty treats null as empty, so a token that was never saved counts as no
        // auto-login. toMainActivity saves the token.
        return !TextUtils.isEmpty(Share.get().getToken());
    }

    /**
     * 事件的点击动作
     */
    private String name, pass;

    /**
     * Runs only on the manual-login path. Every listener is set up here once per screen instance.
     */
    private void bindListener() {
        reQuestPermissoons();
        eventClick(ll_root).subscribe(v -> {
            // 点击根布局区域取消键盘
            InputMethodUtils.hide(this);
        });
        tv_imitate_label.setText(App.getStr(R.string.login_help));
        //模拟登录帮助
        eventClick(rl_imitate_login).subscribe(v -> startActivity(HelpCenterActivity.class));
        // The icon is enabled only while the user field has focus, which matches the starting
        // state set in initViewsAndEvents.
        et_user.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                iv_person.setEnabled(true);
            } else {
                iv_person.setEnabled(false);
            }
        });
        et_pwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                iv_lock.setEnabled(true);
            } else {
                iv_lock.setEnabled(false);
            }
        });
        //触摸密码框时，滚动布局滚到底部
        et_pwd.setOnTouchListener((v, event) -> {
            // Returning false lets the touch continue to the field, so it still gains focus and
            // places the cursor. The scroll happens later through changeScrollView.
            changeScrollView();
            return false;
        });
        eventClick(bt_id).subscribe(v -> showId());
        eventClick(iv_seturl).subscribe(v -> startActivity(IpSettingActivity.class));
        eventClick(iv_user_tip).subscribe(v -> {
            InputMethodUtils.hide(this);
            // The popup appears only when at least one saved account exists. Choosing from it
            // lands in setAccount, which fills both fields.
            getAllAccountFromDb().subscribe(accountDbs -> {
                if (!accountDbs.isEmpty()) {
                    AccountPopup accountPopup = new AccountPopup(this, accountDbs);
                    accountPopup.showAsDropDown(view1);
                }
                L.d(accountDbs.toString());
            });
        });
        // Clears the password along with the user name, so a saved password is never left next to
        // a different account name.
        eventClick(iv_delete_user).subscribe(o -> {
            et_user.setText("");
            et_pwd.setText("");
            et_user.requestFocus();
        });
        eventClick(ll_root).subscribe(aVoid -> InputMethodUtils.hide(this));
        eventClick(iv_delete_pwd).subscribe(o -> {
            et_pwd.setText("");
            et_pwd.requestFocus();
        });
        //注册
        eventClick(tv_register).subscribe(aVoid ->
                this.subscription = present.unbindImitatePos(Share.get().getDeviceId())
        );
        //关于我们
        eventClick(tv_about_us).subscribe(
                aVoid -> startActivity(AboutActivity.class)
        );
        //帮助中心
        eventClick(rtv_help_login).subscribe(aVoid -> startActivity(HelpCenterActivity.class));
        //服务条款
        eventClick(tv_service).subscribe(aVoid -> startActivity(TermActivity.class));
        //模拟登录
        eventClick(rtv_imitate_login).subscribe(v ->
                this.subscription = present.getImitateInfo(Share.get().getDeviceId(), Share.get().getManufacturer())
        );
        //显示后面的点击
        RxTextView.afterTextChangeEvents(et_user)
                .subscribe(event -> {
                    // Trimming means text made only of spaces hides the clear icon, the same as an
                    // empty field.
                    String accountName = event.view().getText().toString().trim();
                    if (TextUtils.isEmpty(accountName)) {
                        iv_delete_user.setVisibility(View.GONE);
                    } else {
                        iv_delete_user.setVisibility(View.VISIBLE);
                    }
                });
        RxTextView.afterTextChangeEvents(et_pwd).subscribe(event -> {
            String accountName = event.view().getText().toString().trim();
            if (TextUtils.isEmpty(accountName)) {
                iv_delete_pwd.setVisibility(View.GONE);
            } else {
                iv_delete_pwd.setVisibility(View.VISIBLE);
            }
        });
        //登录
        eventClick(tv_login).subscribe(aVoid -> {
            // Checks happen in order: name first, then password, with one toast for each missing
            // field. loginTimes is counted down only when both fields are non-empty.
            name = et_user.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastSimple.show(App.getStr(R.string.login_tip1), 2);
            } else {
                pass = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    ToastSimple.show(App.getStr(R.string.login_tip2), 2);
                } else {
                    // loginTimes starts at 10 and nothing in this activity raises it again. Clicks
                    // 1 to 9 bring it down to 9…1 and call login directly. The 10th click brings
                    // it to 0, and from then on every valid click asks for an image code instead.
                    loginTimes--;
                    if (loginTimes < 1) {
                        // After the image-code check, Tologin receives an Event.imageCode with
                        // code "login" and only then runs login.
                        present.getImageCode(this);
                    } else {
                        login();//登录操作
                    }
                }
            }
        });
    }

    /**
     * 登录的时候，错误多次后 出现验证码，点击确定后进行给登录事件
     */
    private void login() {
        // The push registration id from JPushInterface goes along with the typed name and
        // password. The manual path passes true and "0", while imitateLogin passes false and "1".
        String registrationID = JPushInterface.getRegistrationID(this);
        subscription =
                present.loginIn(name, pass, true, registrationID, "0");

    }

    /**
     * 多次登录后调用图片验证码界面，当验证码通过后 接收登录事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Tologin(Event.imageCode callBack) {
        // Only the "login" code starts a login; Event.imageCode posts with other codes are ignored
        // here.
        if (callBack.code.equals("login")) {
            login();
        }
    }

    //判断设备是否存在su文件
    public boolean isRoot() {
        // Returns true if a su file exists at either of the two system paths. Any exception while
        // checking leaves the result false.
        boolean bool = false;
        try {
            if (((new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists()))) {
                bool = true;
            }
        } catch (Exception e) {

        }
        return bool;
    }

    /**
     * 初始化旺POS
     */
    private void initJalraRix() {
        // Reads the manufacturer saved by initPostInfo. Both WANG_POS and WANG_POS_4G devices are
        // saved as WANG_POS, so both get initialised here. A WANG_POS device whose model is P2000
        // is saved as SHENGBEN_P2000, so it does not.
        if (Share.get().getManufacturer().equals(PosType.WANG_POS.getPosType())) {
            JalraRixInitManager
                    .getInstance()
                    .init(this);
        }
    }

    /**
     * 初始化模拟登录界面
     */
    private void initImitate() {
        // The simulated-login row is always shown and the help row is always hidden when the
        // screen starts.
        ll_imitate_login.setVisibility(View.VISIBLE);
        rl_imitate_login.setVisibility(View.GONE);
    }

    /**
     * 获取数据库里面前5条数据
     */
    private Observable<List<AccountDb>> getAllAccountFromDb() {
        // Rows come back ordered by the Time property, then cut to at most five. With 3 rows all 3
        // are kept, with 8 rows the first 5 are kept, and with 0 rows the list is empty so no
        // popup is shown.
        return DBManager.get().findAllByCondition(AccountDb.class, AccountDbDao.Properties.Time)
                .map(accounts -> accounts.subList(0, Math.min(5, accounts.size())));
    }

    /**
     * 显示ID
     */
    @Override
    public void showId() {
        // The dialog can be dismissed with back or an outside tap because it is cancelable. It
        // also has explicit copy and cancel actions.
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_id, null);
        builder.setView(view)
                .setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.tv_copy).setOnClickListener(v1 -> {
            // Copies the current device id, then closes the dialog.
            CopyButtonLibrary library = new CopyButtonLibrary(getApplicationContext(), Share.get().getDeviceId());
            library.init();
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
        tv_id.setText(Share.get().getDeviceId());

    }

    @Override
    public void toMainActivity(boolean isOfficialLogin, String token) {
        // Nothing below moves on until the food and desk data have loaded. Only in the finish
        // callback are the fields cleared, MainActivity opened with timeTip true, and the
        // official-login flag and token saved. So isAutoLogin stays false until that callback has
        // run.
        FoodUpDialog dialog = new FoodUpDialog(this, true, App.getStr(R.string.init_food_data));
        dialog.setInitFoodAndDeskFinish(() -> {
            et_user.setText("");
            et_pwd.setText("");
            et_user.requestFocus();
            Bundle bundle = new Bundle();
            bundle.putBoolean("timeTip", true);
            startActivity(MainActivity.class, bundle);
            Share.get().saveIsOfficialLogin(isOfficialLogin);
            Share.get().saveToken(token);//保存令牌,皆可自动登录
        });
    }

    /**
     * This counter decides when login needs an image code; the trace is at the login click
     * handler.
     */
    private int loginTimes = 10;

    @Override
    public void promptDialog(MeituranMerchantInfo merchantInfo) {
        // A null argument is ignored. Types 1, 2 and 3 each show showPayDialog with a different
        // message, and any other type shows nothing but is still cached.
        if (merchantInfo != null) {
            meituranMerchantInfo = merchantInfo;
            switch (merchantInfo.getType()) {
                case 1:
                    //审核中
                    showPayDialog(App.getStr(R.string.login_meituan1), merchantInfo);
                    break;
                case 2:
                    //没有入驻，但是已经跑USB
                    try {
                        // For type 2, getUserInfoStr must be JSON with a merchantName string. The
                        // message joins two string resources around the device id and then adds
                        // the name. A parse failure or a missing key shows an error message
                        // instead of the dialog.
                        JSONObject jsonObject = new JSONObject(merchantInfo.getUserInfoStr());
                        String merchantName = jsonObject.getString("merchantName");
                        showPayDialog(App.getStr(R.string.login_meituan2) + Share.get().getDeviceId() + App.getStr(R.string.login_meituan2_2) + merchantName, merchantInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(App.getStr(R.string.login_meituan3), 2);
                    }
                    break;
                case 3:
                    //没有授权注册
                    showPayDialog(App.getStr(R.string.login_meituan4), merchantInfo);
                    break;
            }
        }
    }

    @Override
    public void empowerRegister(boolean isSuccess, UserNumAndPwd numAndPwd) {
        //美团授权码注册
        if (isSuccess) {
            Bundle bundle = new Bundle();
            // The registration result travels to RegisterFourthActivity as a Serializable extra
            // under the key "numAndPwd".
            bundle.putSerializable("numAndPwd", numAndPwd);
            startActivity(RegisterFourthActivity.class, bundle);
        } else {
            // Shows the dialog again with the info cached by the last promptDialog call, so the
            // user can retry from the same state.
            showPayDialog(App.getStr(R.string.login_meituan5), meituranMerchantInfo);
        }
    }

    @Override
    public void imitateTipDialog() {
        // Only the OK button is made visible (false, true), so the empty cancel callback is not
        // reached through this dialog's buttons.
        imitateDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        imitateDialog.setTitleContent(null, App.getStr(R.string.login_tip3));
        imitateDialog.setButtonVisible(false, true);
        imitateDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                imitateDialog.dismiss();
            }
        });
        imitateDialog.show();
    }

    @Override
    public void imitateLogin(ImitateUserData data) {
        // Both the staff number and the password must be non-empty. Otherwise an error message is
        // shown and no login request is made.
        String staffNo = data.getStaffNo();
        String password = data.getPassword();
        if (!TextUtils.isEmpty(staffNo) && !TextUtils.isEmpty(password)) {
            subscription = present.loginIn(staffNo, password, false, JPushInterface.getRegistrationID(this), "1");
        } else {
            showMessage(App.getStr(R.string.analog_login_info_error), 3);
        }
    }

    /**
     * 延迟后将滚动布局滚到底部
     */
    private void changeScrollView() {
        // The scroll is posted with a 100 ms delay instead of running inside the touch event.
        // Passing the view height as y moves toward the bottom, and ScrollView limits the position
        // to its real range.
        new Handler().postDelayed(() ->
                scrollView.scrollTo(0, scrollView.getHeight()),
                100);
    }

    //订阅事件，更换数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setAccount(EventDb.getAccount account) {
        // Fills both fields from the chosen account and puts the cursor after the last character
        // of the user name.
        String userName = account.accountDb.getUserName();
        String passWord = account.accountDb.getPassWord();
        et_user.setText(userName);
        et_pwd.setText(passWord);
        et_user.requestFocus();
        et_user.setSelection(userName.length());
    }

    //删除数据库中的账号
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteAccount(EventDb.deleteAccount account) {
        // The delete runs through RxDao and its completion is not awaited. The success message
        // appears right away, whether or not the delete has finished.
        accountRxDao.delete(account.account).subscribe();
        showMessage(App.getStr(R.string.del_success), 2);
    }

    /**
     * 支付提示弹窗dialog
     */
    private void showPayDialog(String msg, MeituranMerchantInfo userNumAndPwd) {
        // setCheck receives the merchant type. The dialog cannot be closed by tapping outside, so
        // the user has to answer it. The listener's registWM value is used only for type 1.
        infoDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.select_ok));
        infoDialog.setTitleContent(null, msg);
        infoDialog.setCheck(userNumAndPwd.getType());
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setListenerRegist((registWM) -> {
            // Type 1 sends the stored user info plus registWM to the presenter. Type 2 does
            // nothing. Type 3 opens the first registration screen.
            switch (userNumAndPwd.getType()) {
                case 1:
                    subscription = present.mtSnRegistMerchantInfoCommit(userNumAndPwd.getUserInfoStr(), registWM);
                    break;
                case 2:
                    break;
                case 3:
                    startActivity(RegisterFristActivity.class);
                    break;
            }
        });
        infoDialog.show();
    }

    //前往注册
    @Override
    public void goRegister() {
        // Only a device saved as LA_KA_LA_MT registers through the presenter; every other
        // manufacturer opens RegisterFristActivity directly.
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            subscription =
                    present.mtSnRegistMerchant();
        } else {
            startActivity(RegisterFristActivity.class);
        }
    }

    @Override
    public void checkSurplus() {
        // The recharge tip appears only when the stored flag is exactly 2. Confirming it opens
        // RechargeWayActivity.
        if (Share.get().getIsDisplayRecharge() == 2) {
            TipDialog tipDialog = new TipDialog(this, "", App.getStr(R.string.rechage_tip3));
            tipDialog.setOnConfirmClick(() -> startActivity(RechargeWayActivity.class));
            tipDialog.show();
        }
    }

    @Override
    public void error() {
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void setLaguage(Event.LanguageEvent laguage) {
        // The subscription has no threadMode, so under greenrobot EventBus it runs on the posting
        // thread. reload therefore depends on the event being posted from the main thread.
        reload();
    }

    //获取设备信息
    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        // Once the device service connects, the serial read through AidlSystem replaces any device
        // id that initPostInfo saved. A null AidlSystem leaves the stored id as it is, and a
        // RemoteException is only printed.
        super.onDeviceConnected(serviceManager);
        try {
            //拿到AidlSystem对象 //获取设备序列号
            AidlSystem systemInf = AidlSystem.Stub.asInterface(serviceManager.getSystemService());
            if (systemInf != null) {
                String serialNo = systemInf.getSerialNo();
                Share.get().saveDeviceId(serialNo);
                Set<String> tags = new HashSet<>();
                tags.add(serialNo);
                // The serial is used both as the push alias and as the only tag. The callback only
                // logs the result code.
                JPushInterface.setAliasAndTags(getApplicationContext(), serialNo, tags, (code, alias, tags1) ->
                        L.i("极光推送返回code-LoginActivity ： " + code + "|" + serialNo + "|" + serialNo)
                );
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //初始化SDK 设备信息设置
    @SuppressLint("MissingPermission")
    private void initPostInfo() {
        // manufacturer starts as the raw Build value and may be rewritten to a PosType value by
        // the first if-chain. The second chain then branches on the rewritten value.
        String manufacturer = Build.MANUFACTURER;//设备的制造商
        // s keeps the raw Build.MANUFACTURER. The LA_KA_LA_YL/YL_PAX and LA_KA_LA_MT branches save
        // it as the source, so the source can differ from the saved manufacturer.
        String s = Build.MANUFACTURER;//设备的制造商
        L.e("型号： " + Build.MODEL);
        L.e("制造： " + manufacturer);
        L.e("序列号： " + Build.SERIAL);
        L.e("ID： " + Build.ID);
        L.e("PRODUCT： " + Build.PRODUCT);
        L.e("DISPLAY： " + Build.DISPLAY);
        L.e("品牌： " + Build.BRAND);
        // Only the first matching condition applies. For example, a NEW_LAND device with model
        // N900 becomes NEW_LAND_N900, and any other NEW_LAND model becomes TONG_LIAN_N910. The
        // WANG_POS-plus-P2000 check is reached only when no earlier condition matched.
        if (manufacturer.equals(PosType.WANG_POS_4G.getPosType())) {
            manufacturer = PosType.WANG_POS.getPosType();
        } else if (manufacturer.equals(PosType.NEW_LAND.getPosType())) {
            if (Build.MODEL.equals("N900")) {
                manufacturer = PosType.NEW_LAND_N900.getPosType();
            } else {
                manufacturer = PosType.TONG_LIAN_N910.getPosType();
            }
        } else if (manufacturer.equals(PosType.LA_KA_LA_T1.getPosType())) {
            // The value stays the same here, but this is the only place the CPAY SDK is set up for
            // LA_KA_LA_T1. The second chain has no LA_KA_LA_T1 branch, so this device falls into
            // the final else.
            manufacturer = PosType.LA_KA_LA_T1.getPosType();
            DeviceFactory.getInstance().init(getApplicationContext(), EnumSDKType.CPAY_SDK);
        } else if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
            manufacturer = PosType.WELLPAY.getPosType();
        } else if (manufacturer.equals(PosType.LA_KA_LA2.getPosType())) {
            manufacturer = PosType.LA_KA_LA.getPosType();
        } else if (manufacturer.equals("PAX")) {
            manufacturer = PosType.PAX.getPosType();
        } else if (manufacturer.equals(PosType.WANG_POS.getPosType()) && TextUtils.equals(Build.MODEL, "P2000")) {
            manufacturer = PosType.SHENGBEN_P2000.getPosType();
        } else if (manufacturer.equals(PosType.RONG_CHUANG.getPosType())) {
            manufacturer = PosType.RONG_CHUANG.getPosType();
        }
        Log.i("TQ", "manufacturer = " + manufacturer);
        // Each branch below saves some mix of manufacturer, source, official flag and device id,
        // then starts that device's SDK or printer. Branches that never call saveDeviceId rely on
        // the fallback after the chain, or on onDeviceConnected.
        if (manufacturer.equals(PosType.LA_KA_LA.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            String serial = Build.SERIAL;
            // Here the source stays LA_KA_LA while the manufacturer may be replaced just below. A
            // V8.4 serial that contains "YP", or any other model, keeps LA_KA_LA as the
            // manufacturer.
            Share.get().saveDeviceId(Build.SERIAL);
            // The manufacturer saved just above is overwritten for K9, for V8.4 serials without
            // "YP" and for the APOS A8. For these models the stored manufacturer and source differ.
            if (Build.MODEL.equals("K9")) {
                //盛腾云K9pos主机
                Share.get().saveManufacturer(PosType.SHENG_TENG_YUN_K9.getPosType());
                DeviceFactory.getInstance().init(getApplicationContext(), EnumSDKType.CPAY_SDK);
            } else if (Build.MODEL.equals("V8.4") && !serial.contains("YP")) {
                Share.get().saveManufacturer(PosType.SHENG_TENG_V84.getPosType());
                DeviceFactory.getInstance().init(getApplicationContext(), EnumSDKType.CPAY_SDK);
                Share.get().saveSource(manufacturer);
            } else if (Build.MODEL.equals("APOS A8")) {
                Share.get().saveManufacturer(PosType.LIAN_DI_A8.getPosType());
                LianDiA8InitManager.getInstance().init(getApplicationContext());
            }
        } else if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType())
                || manufacturer.equals(PosType.YL_PAX.getPosType())) {//拉卡拉云闪付设备
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(s);
            Share.get().saveIsOfficialPos(true);
            // The device id is not saved in this branch, so it comes from the fallback after the
            // chain.
            LaKaLaYLInitManger.getInstance().init(getApplicationContext());
        } else if (manufacturer.equals(PosType.LA_KA_LA_MT.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(s);
            Share.get().saveIsOfficialPos(true);
            // The device id comes from the ro.serialno system property instead of Build.SERIAL.
            Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
        } else if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            HeZiInitManager.getInstance().init(getApplicationContext());
        } else if (manufacturer.equals(PosType.GUO_HUI.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            DataBaseManager.getInstance().init(getApplicationContext());
            ServiceManager.getInstence().init(getApplicationContext());
            // All four managers are started in this order for GUO_HUI: the database, services,
            // device init, and then the printer.
            GuoHuiInitManager.GUOHUI.init(getApplicationContext());//初始化设备
            GuoHuiPrintManager.getInstance().init(getApplicationContext());//加载打印机

        } else if (manufacturer.equals(PosType.GUO_HUI_ISSE.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            Share.get().saveDeviceId(Build.SERIAL);
            GuoHuiSM40PrintManager.getInstance().init(getApplicationContext());
            SmitPrinter.globalInit();
        } else if (manufacturer.equals(PosType.SHANG_MI.getPosType())) {
            // Every model test uses contains, not equals, so the order of the checks matters. A
            // model containing "V1" or "V2" always goes to the outer else. "P2lite" skips the P2
            // branch because of its exclusion and reaches its own branch later. A model matching
            // none of the inner tests saves nothing here.
            if (!Build.MODEL.contains("V1") && !Build.MODEL.contains("V2")) {
                if (Build.MODEL.contains("P1")) {
                    Share.get().saveManufacturer(PosType.SHANG_MI_P1.getPosType());
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                    // Only the P1, P2 and P2PRO models also start ShangMiPayManagerP1. The M1/M2,
                    // L2, P2lite and V1/V2 models start only the printer.
                    ShangMiPayManagerP1.getInstance().init(getApplicationContext());
                } else if (Build.MODEL.contains("P2") && !Build.MODEL.contains("P2PRO") && !Build.MODEL.contains("P2lite")) {
                    Share.get().saveManufacturer(PosType.SHANG_MI_P2.getPosType());
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                    ShangMiPayManagerP1.getInstance().init(getApplicationContext());
                } else if (Build.MODEL.contains("P2PRO")) {
                    Share.get().saveManufacturer(PosType.SHANG_MI_P2PRO.getPosType());
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                    ShangMiPayManagerP1.getInstance().init(getApplicationContext());
                } else if (Build.MODEL.contains("M1") || Build.MODEL.contains("M2"))//M1、M2设备型号
                {
                    Share.get().saveManufacturer(PosType.SHANG_MI.getPosType());//设置默认 没有替在执行逻辑中
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                } else if (Build.MODEL.contains("L2")) {//L2设备型号
                    Share.get().saveManufacturer(PosType.SHANG_MI.getPosType());//设置默认 没有替在执行逻辑中
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                } else if (Build.MODEL.contains("P2lite")) {//P2lite设备型号
                    Share.get().saveManufacturer(PosType.SHANG_MI.getPosType());//设置默认 没有替在执行逻辑中
                    Share.get().saveSource(manufacturer);
                    Share.get().saveIsOfficialPos(true);
                    Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                    ShangMiPrintManager.getInstance().init(getApplicationContext());
                }
            } else {
                Share.get().saveManufacturer(PosType.SHANG_MI.getPosType());
                Share.get().saveSource(manufacturer);
                Share.get().saveIsOfficialPos(true);
                Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
                ShangMiPrintManager.getInstance().init(getApplicationContext());
            }

        } else if (manufacturer.equals(PosType.FEI_FAN.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            FeiFanInitManager.getInstance().init(getApplicationContext());
            FeiFanPrintManager.getInstance().init(getApplicationContext());
        } else if (manufacturer.equals(PosType.PAX.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            YlA920InitManager.getInstance().init(getApplicationContext());
            YlA920PrintManager.getInstance().init();
        } else if (manufacturer.equals(PosType.SUI_XING_FU.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(true);
            SuiXingfuInitManager.getInstance().init(getApplicationContext());
            SuiXingfuPrintManager.getInstance().init();
        } else if (manufacturer.equals(PosType.WANG_POS.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            // The WANG_POS device itself is set up later by initJalraRix, which checks for this
            // saved manufacturer.
            Share.get().saveIsOfficialPos(true);
            //请注意 没有初始化
        } else if (manufacturer.equals(PosType.NEW_LAND_N900.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            NewlandN900InitManager.getInstance().init(this);
            // NEW_LAND_N900 and TONG_LIAN_A8 are saved as not official, while both TONG_LIAN_N910
            // variants are saved as official.
            Share.get().saveIsOfficialPos(false);
        } else if (manufacturer.equals(PosType.TONG_LIAN_A8.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            TongLianA8PrintManager.getInstance().init(this);
            Share.get().saveIsOfficialPos(false);
        } else if (manufacturer.equals(PosType.TONG_LIAN_N910.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            TongLianN910InitManager.getInstance().init(this);
            Share.get().saveIsOfficialPos(true);
        } else if (manufacturer.equals(PosType.TONG_LIAN_N910_STAR.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            TongLianN910InitManager.getInstance().init(this);
            Share.get().saveIsOfficialPos(true);
        } else if (manufacturer.equals(PosType.WELLPAY.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            Share.get().saveIsOfficialPos(true);
        } else if (manufacturer.equals(PosType.SHENGBEN_P2000.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            Share.get().saveIsOfficialPos(true);
        } else if (manufacturer.equals(PosType.RONG_CHUANG.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveDeviceId(Build.SERIAL);
            Share.get().saveIsOfficialPos(true);
        } else if (manufacturer.equals(PosType.ESUM.getPosType())) {
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Log.i("TQ", "ro.serialno = " + SystemProperties.get("ro.serialno"));
            Share.get().saveDeviceId(SystemProperties.get("ro.serialno"));
            Share.get().saveIsOfficialPos(true);
        } else {
            // For any unmatched manufacturer, including LA_KA_LA_T1, the raw or mapped value is
            // saved as-is, the device is marked not official, and no device id is saved here.
            Share.get().saveManufacturer(manufacturer);
            Share.get().saveSource(manufacturer);
            Share.get().saveIsOfficialPos(false);
        }

        String id = Share.get().getDeviceId();
        Log.i("TQ", "serial = " + id);
        // Build.UNKNOWN is the platform's placeholder value, so it is treated the same as a
        // missing id.
        if (id == null || id.equals("") || id.equals(Build.UNKNOWN)) {
            String serial = Build.SERIAL;
            // If Build.SERIAL is also unusable, a random UUID is hashed with md5. The 32-character
            // hex result is cut to the 8 characters at positions 8 through 15.
            if (serial == null || serial.equals("") || serial.equals(Build.UNKNOWN)) {
                serial = UUID.randomUUID().toString();
                serial = md5(serial);
                if (serial.length() > 0) {
                    serial = serial.substring(8, 16);
                }
            }
            Share.get().saveDeviceId(serial);
            Log.i("TQ", Share.get().getDeviceId());
            // firstEntry is sent only on this path, that is, when no usable device id was stored
            // after the chain. It carries the new id, the saved manufacturer, the app version name
            // and "0".
            subscription =
                    present.firstEntry(Share.get().getDeviceId(), Share.get().getManufacturer(), ApkUtils.getVersionName(), "0");
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or "" for null, empty
     * input or a missing MD5 algorithm. A normal result is 16 bytes turned into 32 characters.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255. For example, byte -1
                // becomes "ff", and byte 10 becomes "a", which the padding below turns into "0a"
                // so each byte gives exactly two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
