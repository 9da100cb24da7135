/*
 * Drives the change-password screen: the user types the current and new passwords, and the
 * activity checks them locally before passing them to the injected presenter. The presenter sends
 * the request and calls back either to show a failure message or to invoke toLoginActivity.
 * toLoginActivity replaces the stored token and hands navigation to LoginActivity.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;

    @BindView(R.id.reset_password_ET1)
    EditText oldPassword;

    @BindView(R.id.reset_password_ET2)
    EditText newPassword;

    @BindView(R.id.reset_password_BT)
    RoundTextView reset_BT;

    /**
     * Stays null until injectDagger runs, so nothing may touch it before then.
     */
    @Inject
    ResetPasswordPresent present;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void injectDagger() {
        // Injection has to come first, because attachView below is called on the object this line
        // assigns.
        activityComponent().inject(this);
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        left_IV.setImageResource(R.mipmap.back_icon);
        eventClick(left_IV).subscribe(o -> finish());

        center_TV.setText(App.getStr(R.string.updata_pwd));

        // Both fields must be non-empty and must differ. For example, "abc" and "abc" shows the
        // same-password message, and an empty field shows the empty-password message; only then is
        // a request sent.
        eventClick(reset_BT).subscribe(o -> {
            if (!TextUtils.isEmpty(oldPassword.getText().toString()) && !TextUtils.isEmpty(newPassword.getText().toString())) {
                if (oldPassword.getText().toString().equals(newPassword.getText().toString())) {

                    showMessage(App.getStr(R.string.old_new_pwd_can_not_same),2);
                } else {
                    // The new password comes first, matching the presenter's signature. The
                    // returned Subscription is kept in the inherited field.
                    subscription = present.changePassword(newPassword.getText().toString(), oldPassword.getText().toString());
                }
            } else {
                showMessage(App.getStr(R.string.pwd_not_null),2);

            }
        });
    }

    /**
     * Called by the presenter after a successful change: it overwrites the saved token, asks
     * AppManager to finish activities in favour of LoginActivity, then closes this screen.
     */
    @Override
    public void toLoginActivity() {
        Share.get().saveToken("");
        AppManager.get().finishAllToActivity(this, LoginActivity.class);
        close();
    }

}
