/*
 * Second merchant registration step. It reads the merchant map that the previous screen put in the
 * intent extras and shows either a partner code field or the ordinary block, depending on the
 * device manufacturer. It collects name, contact, nature and region, checks the required fields,
 * writes them into the same map and forwards the bundle to RegisterThirdActivity. Tapping
 * province, city or area asks the presenter for a region list; setAreasdata then shows it in a
 * ProvinceDialog. choiceOne tells the item listener which level a pick fills, and a higher-level
 * pick clears the levels below it. On open, the screen records a stat event and reports the page
 * entry.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.calrovel.widget.ContainsEmojiEditText;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.SerializableMap;
import com.ixdenex.wangwang.dialog.ProvinceDialog;
import com.ixdenex.wangwang.dialog.WaiMaiTipDialog;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.response.bean.ExactAreasBean;
import com.ixdenex.wangwang.response.data.AreasData;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.ui.activity.setting.term.TermActivity;

import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

/**
 * 注册商户基本信息的界面
 */

public class RegisterSecondActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;

    @BindView(R.id.et_company_name)
    ContainsEmojiEditText et_company_name;
    @BindView(R.id.et_contact)
    ContainsEmojiEditText et_contact;
    @BindView(R.id.radio_nature_store)
    RadioButton radio_nature_store;
    @BindView(R.id.radio_nature_chain)
    RadioButton radio_nature_chain;
    @BindView(R.id.radio_nature)
    RadioGroup radio_nature;
    @BindView(R.id.et_header)
    ContainsEmojiEditText et_header;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_addr)
    ContainsEmojiEditText et_addr;
    /**
     * Its trimmed text is sent as agentId.
     */
    @BindView(R.id.et_numb)      //代理商编码
    ContainsEmojiEditText et_numb;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.tv_service_clause)
    TextView tv_service_clause;
    @BindView(R.id.rl_register)
    LinearLayout rl_register;
    @BindView(R.id.cb_regist)
    CheckBox cb_regist;
    @BindView(R.id.ll_ordinary)
    LinearLayout ll_ordinary;
    /**
     * Shown only on HE_ZI devices; its text is sent as partnerCode with a "T" prefix.
     */
    @BindView(R.id.et_hezi_num)
    ContainsEmojiEditText et_hezi_num;
    @BindView(R.id.ll_hezi)
    LinearLayout ll_hezi;
    @BindView(R.id.iv_doubt)
    ImageView iv_doubt;
    /**
     * Injected in injectDagger, which attaches this activity as the presenter's view right after.
     */
    @Inject
    RegisterPresent present;
    private ProvinceDialog pvDialog;
    /**
     * Map from the previous screen, edited in place across repeated taps of the next button.
     */
    private Map<String, Object> merchantMap;
    /**
     * 0 means not chosen yet. Each level must be non-zero before the next level can be requested
     * or the form can be sent.
     */
    private int provinceId, cityId, areaId;
    /**
     * 2 for a single store and 1 for a chain, set by the radio group listener.
     */
    private int merchantType = 2;//默认门店
    private WaiMaiTipDialog waiMaiTipDialog; //外卖提示
    /**
     * Region level that the next dialog pick fills: 1 province, 2 city, 3 area.
     */
    private int choiceOne = 1;
    /**
     * Sent as synchTakeOut: 1 while the checkbox is checked, 0 when unchecked.
     */
    private int registWM = 1;//默认同步

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected void injectDagger() {
        // Injection must come first, because present is null until inject(this) runs.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
        if (serializableMap != null) {
            merchantMap = serializableMap.getMap();
            // The default type is written at once, so the map carries merchantType even if the
            // radio group never changes.
            merchantMap.put("merchantType", merchantType);
        }
        // On HE_ZI devices the partner code block replaces the ordinary block; every other
        // manufacturer gets the ordinary block.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            ll_hezi.setVisibility(View.VISIBLE);
            ll_ordinary.setVisibility(View.GONE);
        } else {
            ll_hezi.setVisibility(View.GONE);
            ll_ordinary.setVisibility(View.VISIBLE);
        }
        center_TV.setText(App.getStr(R.string.register_title));
        // Tapping the background layout hides the soft keyboard.
        eventClick(rl_register).subscribe(aVoid -> InputMethodUtils.hide(this));
        eventClick(left_IV).subscribe(aVoid -> close());
        eventClick(tv_service_clause).subscribe(aVoid -> {
            startActivity(TermActivity.class);
        });

        /*****************************        外卖提示         ****************************/
        eventClick(iv_doubt).subscribe(aVoid -> {
            // Created on first tap and reused after that.
            if (waiMaiTipDialog == null) {
                waiMaiTipDialog = new WaiMaiTipDialog(mContext);
            }
            waiMaiTipDialog.show();
        });
        /*****************************        商户性质         ****************************/
        RxRadioGroup.checkedChanges(radio_nature).subscribe(aVoid -> {
            // Reads the checked id; if it matches neither button (for example -1 when nothing is
            // checked), merchantType stays as it was.
            int id = radio_nature.getCheckedRadioButtonId();
            if (id == radio_nature_store.getId()) {
                merchantType = 2;
                merchantMap.put("merchantType", merchantType);
            } else if (id == radio_nature_chain.getId()) {
                merchantType = 1;
                merchantMap.put("merchantType", merchantType);
            }
        });
        /*****************************        同步外卖订单         ****************************/
        cb_regist.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                registWM = 1;   //同步
            } else {
                registWM = 0;    //不同步
            }
        });
        /*****************************       省份        ****************************/
        eventClick(tv_province).subscribe(aVoid -> {
            choiceOne = 1;
            subscription = present.getAreas("searchProvinceList", provinceId);
        });
        /*****************************       城市        ****************************/
        eventClick(tv_city).subscribe(aVoid -> {
            // A city list needs a province, so nothing is requested until provinceId is set.
            if (provinceId == 0) {
                showMessage(App.getStr(R.string.register_tip1), 2.0);
            } else {
                choiceOne = 2;
                subscription = present.getAreas("searchCityList", provinceId);
            }
        });
        /*****************************       区域        ****************************/
        eventClick(tv_area).subscribe(aVoid -> {
            // The area list is requested with the city id as its parent.
            if (cityId == 0) {
                showMessage(App.getStr(R.string.register_tip2), 2.0);
            } else {
                choiceOne = 3;
                subscription = present.getAreas("searchCityList", cityId);
            }
        });

        /*****************************       下一步         ****************************/
        eventClick(bt_confirm).subscribe(aVoid -> {
            // Required fields are checked in this order: company, header, contact, province, city,
            // area. The first one missing shows its message and stops the step.
            InputMethodUtils.hide(this);
            String company = et_company_name.getText().toString().trim();
            String address = et_addr.getText().toString().trim();
            String number = et_numb.getText().toString().trim();
            String contact = et_contact.getText().toString().trim();
            String header = et_header.getText().toString().trim();
            String hezi_num = et_hezi_num.getText().toString().trim();
            if (TextUtils.isEmpty(company)) {
                showMessage(App.getStr(R.string.register_tip5), 2.0);
            } else if (TextUtils.isEmpty(header)) {
                showMessage(App.getStr(R.string.register_tip7), 2.0);
            } else if (TextUtils.isEmpty(contact)) {
                showMessage(App.getStr(R.string.register_tip6), 2.0);
            } else if (provinceId == 0) {
                showMessage(App.getStr(R.string.register_tip1), 2.0);
            } else if (cityId == 0) {
                showMessage(App.getStr(R.string.register_tip2), 2.0);
            } else if (areaId == 0) {
                showMessage(App.getStr(R.string.register_tip3), 2.0);
            } else {
                // Optional fields are written when non-empty and otherwise removed. The map
                // survives repeated taps, so a value cleared since an earlier tap would otherwise
                // still be sent.
                if (!TextUtils.isEmpty(address)) {
                    merchantMap.put("detailAddress", address);
                } else {
                    if (merchantMap.containsKey("detailAddress")) {
                        merchantMap.remove("detailAddress");
                    }
                }
                if (!TextUtils.isEmpty(number)) {
                    merchantMap.put("agentId", number);
                } else {
                    if (merchantMap.containsKey("agentId")) {
                        merchantMap.remove("agentId");
                    }
                }
                if (!TextUtils.isEmpty(hezi_num)) {
                    // For example, an entry of 123 is stored as "T123".
                    merchantMap.put("partnerCode", "T" + hezi_num);
                } else {
                    if (merchantMap.containsKey("partnerCode")) {
                        merchantMap.remove("partnerCode");
                    }
                }
                // header is stored as merchantContact and contact as simpleName; these keys are
                // overwritten on every valid tap.
                merchantMap.put("synchTakeOut", registWM);
                merchantMap.put("areaId", areaId);
                merchantMap.put("cityId", cityId);
                merchantMap.put("merchantContact", header);
                merchantMap.put("merchantName", company);
                merchantMap.put("provinceId", provinceId);
                merchantMap.put("simpleName", contact);
                // The same serializableMap is put back under "map", the key the previous screen
                // used.
                bundle.putSerializable("map", serializableMap);
                startActivity(RegisterThirdActivity.class, bundle);
            }

        });

        // 商户注册页面统计
        Properties prop = new Properties();
        prop.setProperty("Register", "MerchantRegister02");
        StatService.trackCustomKVEvent(this, "Register", prop);

        // 新POS商户注册第二个页面，上报进入注册页次数
        subscription = present.addEntryRegisterCount(Share.get().getDeviceId(), Share.get().getManufacturer(), ApkUtils.getVersionName(), "2");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity.
        present.detachView();
    }

    /**
     * 显示省市区域数据
     */
    @Override
    public void setAreasdata(AreasData response) {
        // A new builder is made for each response, with one item per region in the list.
        final ProvinceDialog.Builder builder = new ProvinceDialog.Builder(this);
        for (ExactAreasBean data : response.getRegionVOList()) {
            builder.addItem(data);
        }
        setOnListPopupItemClickListener(builder);
        showPvDialog();

    }

    /**
     * 商户注册
     */
    @Override
    public void getRegisterMsg(UserNumAndPwd numAndPwd) {

    }

    /**
     * 注册界面的接口，本界面用不到
     */
    @Override
    public void setCountdown() {

    }

    /**
     * 注册界面的接口，本界面用不到
     */
    @Override
    public void codeSuccess(String phone) {

    }

    /**
     * Replaces pvDialog with a new dialog. Example: with choiceOne 1, picking a province sets
     * provinceId and resets cityId and areaId to 0 with blank text, so city and area must be
     * picked again before the form passes the checks.
     */
    private void setOnListPopupItemClickListener(final ProvinceDialog.Builder builder) {
        pvDialog = builder.build();
        pvDialog.setOnListPopupItemClickListener(object -> {
            ExactAreasBean data = (ExactAreasBean) object;
            if (data != null) {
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
            // The dialog closes even when the picked item is null.
            pvDialog.dismiss();
            if (data != null) {
                L.d("id " + data.getId() + " " + data.getRegionName());
            }
        });
    }

    /**
     * 显示省市类型列表
     */
    private void showPvDialog() {
        InputMethodUtils.hide(this);
        // The dialog is shown only if it is not already showing, and it is anchored to tv_province
        // for all three levels.
        if (pvDialog != null && !pvDialog.isShowing()) {
            pvDialog.showPopupWindow(tv_province);
        }

    }

}
