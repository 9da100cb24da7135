/*
 * Final registration screen. It reads a serialized UserNumAndPwd from the bundle under the key
 * numAndPwd and shows the account number and the password. It also shows a result whose second
 * line depends on isSynch. The back arrow is hidden and the system back key does nothing, so the
 * confirm button is the only way out. That button hands this activity and LoginActivity to
 * AppManager.finishAllToActivity.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.manager.AppManager;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.UserNumAndPwd;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

public class RegisterFourthActivity extends BaseActivity {
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.tv_user_pwd)
    TextView tv_user_pwd;
    @BindView(R.id.tv_result)
    TextView tv_result;


    /**
     * Null until initViewsAndEvents reads it. It stays null when no bundle or no numAndPwd entry
     * was passed, and then the three text views keep their layout text.
     */
    private UserNumAndPwd numAndPwd;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_fourth;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(App.getStr(R.string.register_title2));
        // Hiding the arrow, together with the empty onBackPressed, leaves bt_confirm as the
        // screen's only navigation.
        left_IV.setVisibility(View.GONE);

        Bundle bundle = getBundle();
        if (bundle != null) {
            numAndPwd = (UserNumAndPwd) bundle.getSerializable("numAndPwd");
            if (numAndPwd != null) {
                tv_user_num.setText(App.getStr(R.string.register_account) + numAndPwd.getAccountNumer());
                tv_user_pwd.setText(App.getStr(R.string.register_password) + numAndPwd.getPassword());
                // The first line, register_result1, is the same in both branches; isSynch only
                // picks the success or failure line below it.
                if (numAndPwd.isSynch()) {
                    tv_result.setText(App.getStr(R.string.register_result1) + "\n" + App.getStr(R.string.register_waimai_success));
                } else {
                    tv_result.setText(App.getStr(R.string.register_result1) + "\n" + App.getStr(R.string.register_waimai_fail));
                }
            }
        }

        eventClick(bt_confirm).subscribe(v -> AppManager.get().finishAllToActivity(this, LoginActivity.class));
    }

    /**
     * Empty and without a call to super, so the system back key is ignored and the default finish
     * never runs on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
