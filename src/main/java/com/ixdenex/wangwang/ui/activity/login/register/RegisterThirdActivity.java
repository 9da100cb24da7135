/*
 * Third registration step: the user picks one of four business types with radio buttons, the
 * choice is stored under "businessType" in the merchant map handed over by the previous step, and
 * confirming passes that map to the presenter to register the merchant. When the presenter reports
 * success through getRegisterMsg, the returned UserNumAndPwd is forwarded to the fourth step.
 * During setup it also records a custom statistics event and asks the presenter to count an entry
 * into step "3". The other view callbacks do nothing here.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.SerializableMap;
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;

import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

public class RegisterThirdActivity extends BaseActivity implements RegisterContract.View {

   @Inject
    RegisterPresent present;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.radio_button_one)
    RadioButton radio_button_one;
    @BindView(R.id.radio_button_two)
    RadioButton radio_button_two;
    @BindView(R.id.radio_button_three)
    RadioButton radio_button_three;
    @BindView(R.id.radio_button_four)
    RadioButton radio_button_four;
    @BindView(R.id.radiogroup_register)
    RadioGroup radiogroup_register;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    private Map<String, Object> merchantMap;
    /**
     * Starts at 1, the value tied to radio_button_one, so the map holds a type even if the checked
     * button matches none of the four.
     */
    private int businessType=1 ;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_third;
    }


    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle extras = getIntent().getExtras();
        // The merchant data from earlier steps arrives wrapped in a SerializableMap under the key
        // "map". The type is written into it only when that wrapper is present.
        SerializableMap o = (SerializableMap)extras.getSerializable("map");
        if (o!=null){
           merchantMap = o.getMap();
            merchantMap.put("businessType",businessType);
        }
        center_TV.setText(App.getStr(R.string.register_title));
        eventClick(left_IV).subscribe(aVoid -> close());
        // RxBinding's checkedChanges emits the current selection as soon as it is subscribed, and
        // again on each change. The listener maps the checked button ID to a type from 1 to 4 and
        // rewrites the map entry. An ID that matches none of the four, such as -1 when nothing is
        // checked, leaves businessType unchanged, so its previous value is written again.
        RxRadioGroup.checkedChanges(radiogroup_register).subscribe(aVoid -> {
            int checkedRadioButtonId = radiogroup_register.getCheckedRadioButtonId();
            if (checkedRadioButtonId == radio_button_one.getId())
                businessType = 1;
            else if (checkedRadioButtonId == radio_button_two.getId())
                businessType = 2;
            else if (checkedRadioButtonId == radio_button_three.getId())
                businessType = 3;
            else if (checkedRadioButtonId == radio_button_four.getId())
                businessType = 4;
            merchantMap.put("businessType",businessType);
        });
        // The presenter receives the same map instance, so it carries whichever type was written
        // last.
        eventClick(bt_confirm).subscribe(aVoid -> present.registerMerchant(merchantMap));

        // A custom key-value statistics event marks that this step was shown.
        Properties prop = new Properties();
        prop.setProperty("Register", "MerchantRegister03");
        StatService.trackCustomKVEvent(this, "Register", prop);

        //注册统计
        subscription = present.addEntryRegisterCount(Share.get().getDeviceId(),Share.get().getManufacturer(), ApkUtils.getVersionName(),"3");
    }

    @Override
    public void setAreasdata(AreasData response) {

    }

    @Override
    public void getRegisterMsg(UserNumAndPwd numAndPwd) {
        // The presenter calls this when registration succeeds. The result goes to
        // RegisterFourthActivity under the key "numAndPwd".
        Bundle bundle = new Bundle();
        bundle.putSerializable("numAndPwd",numAndPwd);
        startActivity(RegisterFourthActivity.class,bundle);
    }

    @Override
    public void setCountdown() {

    }

    @Override
    public void codeSuccess(String expanderPhone) {

    }
}
