/*
 * Lets the user view and change the server base URL that Share stores. On start, a stored value
 * fills both the input and the label. Each preset button saves a fixed URL and refreshes the
 * label, while the confirm button saves typed text only after it passes its checks. Every
 * successful save shows a restart prompt and then calls exit().
 */
package com.ixdenex.wangwang.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;

public class IpSettingActivity extends BaseActivity {

    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.fet_ip)
    FilterEditText fet_ip;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;
    @BindView(R.id.rl_root)
    LinearLayout rl_root;
    @BindView(R.id.rtv_test)
    RoundTextView rtv_test;
    @BindView(R.id.rtv_dev)
    RoundTextView rtv_dev;
    @BindView(R.id.rtv_dev2)
    RoundTextView rtv_dev2;
    @BindView(R.id.rtv_qiyu)
    RoundTextView rtv_qiyu;
    @BindView(R.id.tv_url)
    TextView tv_url;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_ip_setting;
    }

    @Override
    protected void injectDagger() {

    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText("ip设置");
        // Only a non-empty stored value is shown. With nothing saved, the input stays empty for
        // typing.
        if (!TextUtils.isEmpty(Share.get().getIp())) {
            fet_ip.setText("当前ip为：" + Share.get().getIp());
            tv_url.setText(Share.get().getIp());
        }
        // A click on the root layout hides the soft keyboard, so tapping outside the field
        // dismisses it.
        eventClick(rl_root)
                .subscribe(avoid -> InputMethodUtils.hide(this));
        eventClick(left_IV)
                .subscribe(avoid -> {
                    close();
                });
        // Every preset handler saves first and then reads the value back from Share for the label.
        // tv_url therefore shows what storage returns, not the literal string.
        eventClick(rtv_test)
                .subscribe(avoid -> {
                    showMessage("设置成功,请重新启动应用", 2.0);
                    Share.get().saveIp("http://192.168.1.122:8080/qy-api/");
                    tv_url.setText(Share.get().getIp());
                    exit();
                });
        eventClick(rtv_dev)
                .subscribe(avoid -> {
                    showMessage("设置成功,请重新启动应用", 2.0);
                    Share.get().saveIp("https://api.service.example/");
                    tv_url.setText(Share.get().getIp());
                    exit();
                });
        eventClick(rtv_dev2)
                .subscribe(avoid -> {
                    showMessage("设置成功,请重新启动应用", 2.0);
                    Share.get().saveIp("http://dev-api.service.example/");
                    tv_url.setText(Share.get().getIp());
                    exit();
                });
        eventClick(rtv_qiyu)
                .subscribe(avoid -> {
                    showMessage("设置成功,请重新启动应用", 2.0);
                    Share.get().saveIp("http://test-api.service.example/");
                    tv_url.setText(Share.get().getIp());
                    exit();
                });
        eventClick(rtv_confirm)
                .subscribe(avoid -> {
                    String ip = fet_ip.getText().toString().trim();
                    if (TextUtils.isEmpty(ip)) {
                        showMessage("请设定ip和端口", 3.0);
                    } else if (!ip.startsWith("http")) {
                        showMessage("请输入完整的url", 3.0);
                    } else if (!ip.endsWith("/")) {
                        showMessage("请使用“/”字符作为结束", 3.0);
                    } else {
                        // Unlike the preset handlers, this path does not refresh tv_url before
                        // exit().
                        showMessage("设置成功,请重新启动应用", 2.0);
                        Share.get().saveIp(ip);
                        exit();
                    }
                });
    }
}
