/*
 * First registration screen. It collects a phone number and an SMS code. For user type 2 it also
 * needs a name, an agent id, a province, city and area picked from server lists, and an address.
 * Click and text streams call the presenter, and results come back through the
 * RegisterContract.View callbacks. These open RegisterSecondActivity after a passed code check,
 * RegisterFourthActivity with a registration result, or the area picker. choiceOne and the three
 * region ids are shared between the area click handlers and the picker listener. An EventBus
 * imageCode event re-requests the SMS code.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.calrovel.util.RxCountDown;
import com.calrovel.util.StringUtil;
import com.calrovel.widget.ContainsEmojiEditText;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.SerializableMap;
import com.ixdenex.wangwang.dialog.ProvinceDialog;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.bean.ExactAreasBean;
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

import rx.Observer;

public class RegisterFristActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.rb_merchants)
    RadioButton rb_merchants;
    @BindView(R.id.rb_extension)
    RadioButton rb_extension;
    @BindView(R.id.radiogroup_register)
    RadioGroup radiogroup_register;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_name)
    ContainsEmojiEditText et_name;
    @BindView(R.id.et_agent)
    ContainsEmojiEditText et_agent;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_address)
    ContainsEmojiEditText et_address;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.ll_extension)
    LinearLayout ll_extension;
    @BindView(R.id.rl_register)
    LinearLayout rl_register;

    /**
     * Rebuilt for each area list response, and null until the first one arrives.
     */
    private ProvinceDialog pvDialog;

    /**
     * Injected in injectDagger, which then attaches this activity as the presenter's view.
     */
    @Inject
    RegisterPresent present;
    private int userType = 1;//用户标识,1商家,2推广员
    private int provinceId, cityId, areaId;//省市区标识
    private int choiceOne = 1;//1选择省,2选择市,3选择区
    /**
     * Passed unchanged as registerExpander's status argument; nothing in this class changes it
     * from 0.
     */
    private int expanderStatus = 0;
    private boolean isGetCode = true;//是否能获取验证码
    /**
     * Number of valid code clicks that may still send an SMS request. Each click decrements it
     * first: clicks 1 to 9 leave it at 9 down to 1 and request the SMS code. The 10th click leaves
     * it at 0 and calls getImageCode instead, and so does every later click, since the count never
     * rises.
     */
    private int codeCount = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_frist;
    }

    @Override
    protected void injectDagger() {
        // present is null until this call, so injection must come before attachView.
        activityComponent().inject(this);
        present.attachView(this);
        // Paired with the unregister in onDestroy. Without it, getIdentifyingCode never receives
        // the image code event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // Reports entry to page 1 of registration. The Subscription goes into the inherited
        // subscription field, which every later request here overwrites.
        subscription = present.addEntryRegisterCount(Share.get().getDeviceId(), Share.get().getManufacturer(), ApkUtils.getVersionName(), "1");
        center_TV.setText(App.getStr(R.string.register_title));

        eventClick(left_IV).subscribe(aVoid -> close());

        eventClick(rl_register).subscribe(aVoid -> InputMethodUtils.hide(this));

        // On HE_ZI devices the type choice is hidden, so userType keeps its default of 1 unless
        // the radio stream below changes it.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            radiogroup_register.setVisibility(View.GONE);
        } else {
            radiogroup_register.setVisibility(View.VISIBLE);
        }

        // The emitted value is ignored and the checked id is read from the group. An id matching
        // neither button, such as -1 when nothing is checked, leaves userType, the extra fields
        // and the button label unchanged.
        RxRadioGroup.checkedChanges(radiogroup_register).subscribe(v -> {
            int checkedRadioButtonId = radiogroup_register.getCheckedRadioButtonId();
            if (checkedRadioButtonId == rb_extension.getId()) {
                ll_extension.setVisibility(View.VISIBLE);
                userType = 2;
                bt_confirm.setText(App.getStr(R.string.register_btn1));
            } else if (checkedRadioButtonId == rb_merchants.getId()) {
                ll_extension.setVisibility(View.GONE);
                userType = 1;
                bt_confirm.setText(App.getStr(R.string.register_btn2));
            }
        });

        // Enables the code button only at exactly 11 trimmed characters and only while isGetCode
        // is true. Any other length disables it, even during a countdown.
        RxTextView.afterTextChangeEvents(et_phone).subscribe(v -> {
            if (et_phone.getText().toString().trim().length() == 11) {
                if (isGetCode)
                    tv_code.setEnabled(true);
            } else {
                tv_code.setEnabled(false);
            }
        });

        eventClick(tv_code).subscribe(aVoid -> {
            // The format is checked again here because the button's enabled state only reflects
            // the length.
            if (!StringUtil.judgePhoneNums(et_phone.getText().toString().trim())) {
                showMessage(App.getStr(R.string.register_error1), 2.0);
            } else {
                codeCount--;
                if (codeCount < 1)
                    present.getImageCode(RegisterFristActivity.this);
                else {
                    // Clearing isGetCode stops the phone watcher from re-enabling the button while
                    // the request and countdown run. setCountdown's completion turns it back on.
                    tv_code.setEnabled(false);
                    isGetCode = false;
                    subscription = present.getIdentifyingCode(et_phone.getText().toString().trim(), userType, tv_code);
                }
            }
        });

        // choiceOne must be set before the request, because the picker listener built in
        // setAreasdata reads it to decide which level the choice fills.
        eventClick(tv_province).subscribe(v -> {
            choiceOne = 1;
            subscription = present.getAreas("searchProvinceList", provinceId);
        });

        eventClick(tv_city).subscribe(v -> {
            // provinceId 0 means no province is chosen; picking a new province also resets cityId,
            // so the city check at the area button fails again until a city is chosen.
            if (provinceId == 0) {
                showMessage(App.getStr(R.string.register_tip1), 2.0);
            } else {
                choiceOne = 2;
                subscription = present.getAreas("searchCityList", provinceId);
            }
        });

        eventClick(tv_area).subscribe(v -> {
            if (cityId == 0) {
                showMessage(App.getStr(R.string.register_tip2), 2.0);
            } else {
                choiceOne = 3;
                // The area list reuses the searchCityList query, with the city id as the parent.
                subscription = present.getAreas("searchCityList", cityId);
            }
        });

        // Checks run in a fixed order and show only the first failing message. Type 1 needs only
        // the phone and code and calls verificationSmsCode; type 2 needs every field and calls
        // registerExpander.
        eventClick(bt_confirm).subscribe(v -> {
            try {
                String expanderPhone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(expanderPhone)) {
                    showMessage(App.getStr(R.string.register_error2), 2.0);
                } else if (!StringUtil.judgePhoneNums(expanderPhone)) {
                    showMessage(App.getStr(R.string.register_error3), 2.0);
                } else {
                    String identifyingCodeStr = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(identifyingCodeStr)) {
                        showMessage(App.getStr(R.string.register_error4), 2.0);
                    } else {
                        // A code with non-digits, or one above Integer.MAX_VALUE such as
                        // 9999999999, throws NumberFormatException. The catch below shows
                        // register_f_error instead.
                        int identifyingCode = Integer.valueOf(identifyingCodeStr);
                        if (userType == 2) {
                            String expanderName = et_name.getText().toString().trim();
                            if (TextUtils.isEmpty(expanderName)) {
                                showMessage(App.getStr(R.string.register_error5), 2.0);
                            } else {
                                String agentId = et_agent.getText().toString().trim();
                                if (TextUtils.isEmpty(agentId)) {
                                    showMessage(App.getStr(R.string.register_error6), 2.0);
                                } else if (provinceId == 0) {
                                    showMessage(App.getStr(R.string.register_tip1), 2.0);
                                } else if (cityId == 0) {
                                    showMessage(App.getStr(R.string.register_tip2), 2.0);
                                } else if (areaId == 0) {
                                    showMessage(App.getStr(R.string.register_tip3), 2.0);
                                } else {
                                    String address = et_address.getText().toString().trim();
                                    if (TextUtils.isEmpty(address)) {
                                        showMessage(App.getStr(R.string.register_tip4), 2.0);
                                    } else {
                                        subscription = present.registerExpander(agentId, provinceId, cityId, areaId,
                                                address, expanderName, expanderPhone, 0, expanderStatus, identifyingCode);
                                    }
                                }
                            }
                        } else {
                            subscription = present.verificationSmsCode(expanderPhone, identifyingCode, userType);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                showMessage(App.getStr(R.string.register_f_error), 2.0);
            }
        });
        // Evaluated once during setup, after the radio subscription may already have set userType
        // from the initially checked button. Later switches are not tracked.
        if (userType == 1) {
            Properties prop = new Properties();
            prop.setProperty("Register", "MerchantRegister01");
            StatService.trackCustomKVEvent(this, "Register", prop);
        } else {
            Properties prop = new Properties();
            prop.setProperty("Register", "Extension");
            StatService.trackCustomKVEvent(this, "Register", prop);
        }
    }

    /**
     * Runs on the main thread. Only events whose code equals register are handled. It sends the
     * SMS request directly and leaves codeCount unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getIdentifyingCode(Event.imageCode callBack) {
        if (callBack.code.equals("register")) {
            InputMethodUtils.hide(this);
            tv_code.setEnabled(false);
            isGetCode = false;
            subscription = present.getIdentifyingCode(et_phone.getText().toString().trim(), userType, tv_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses injectDagger's attachView and EventBus registration.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setAreasdata(AreasData response) {
        // Each response builds a new picker with one item per region, and that picker replaces the
        // previous pvDialog.
        ProvinceDialog.Builder builder = new ProvinceDialog.Builder(this);
        for (ExactAreasBean data : response.getRegionVOList()) {
            builder.addItem(data);
        }
        setOnListPopupItemClickListener(builder);
        showPvDialog();
    }

    @Override
    public void getRegisterMsg(UserNumAndPwd numAndPwd) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("numAndPwd", numAndPwd);
        startActivity(RegisterFourthActivity.class, bundle);
    }

    @Override
    public void setCountdown() {
        // Each emitted integer is shown with an " S" suffix. Completion restores the label,
        // enables the button and sets isGetCode, whatever the phone length is. The null checks
        // cover views cleared by unbind before the countdown ends.
        RxCountDown.countdown(59).doOnSubscribe(() -> tv_code.setEnabled(false)).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                if (tv_code != null) {
                    tv_code.setText(App.getStr(R.string.register_code));
                    tv_code.setEnabled(true);
                    isGetCode = true;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                if (tv_code != null) {
                    tv_code.setText(integer + " S");
                }
            }
        });
    }

    @Override
    public void codeSuccess(String mobile) {
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        map.put("merchantPhone", mobile);
        map.put("deviceId", Share.get().getDeviceId());
        map.put("mainSource", Share.get().getManufacturer());
        bundle.putSerializable("map", new SerializableMap(map));
        startActivity(RegisterSecondActivity.class, bundle);
    }

    /**
     * 创建省市区选择Pop并处理选中项
     */
    private void setOnListPopupItemClickListener(ProvinceDialog.Builder builder) {
        pvDialog = builder.build();
        pvDialog.setOnListPopupItemClickListener(o -> {
            ExactAreasBean data = (ExactAreasBean) o;
            if (data != null) {
                // Choosing a province clears the city and area ids and labels so they must be
                // picked again under it; choosing a city clears only the area.
                if (choiceOne == 1) {
                    provinceId = data.getId();
                    cityId = 0;
                    areaId = 0;
                    tv_province.setText(data.getRegionName());
                    tv_city.setText("");
                    tv_area.setText("");
                } else if (choiceOne == 2) {
                    cityId = data.getId();
                    areaId = 0;
                    tv_city.setText(data.getRegionName());
                    tv_area.setText("");
                } else if (choiceOne == 3) {
                    areaId = data.getId();
                    tv_area.setText(data.getRegionName());
                }
            }
            pvDialog.dismiss();
            L.d("id " + data.getId() + " " + data.getRegionName());
        });
    }

    /**
     * 显示Pop
     */
    private void showPvDialog() {
        // Hides the keyboard, then anchors the popup at tv_province for all three levels.
        InputMethodUtils.hide(this);
        // 没有显示则显示
        if (pvDialog != null && !pvDialog.isShowing()) {
            pvDialog.showPopupWindow(tv_province);
        }
    }
}
