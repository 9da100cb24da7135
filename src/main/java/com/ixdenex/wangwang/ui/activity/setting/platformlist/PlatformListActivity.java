/*
 * Shows whether the restaurant is bound to an external ordering platform and hands that platform's
 * authorization link to MeiTuanLoginActivity. On start it registers with EventBus, paints the
 * bound state from the stored token and asks Api for a signing key. Once the key arrives authorUrl
 * is built, and a tap on rrl_mei_tuan passes it on. A meiTuanPlatformResult event saves the new
 * token and repaints the state, which also rebuilds the URL. signKey and authorUrl are shared by
 * these callbacks and stay null until the key arrives.
 */
package com.ixdenex.wangwang.ui.activity.setting.platformlist;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.net.Api;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.widget.CornerLabelView;
import com.calrovel.widget.RoundRelativeLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import javax.inject.Inject;

public class PlatformListActivity extends BaseActivity {

    // 返回
    @BindView(R.id.left_IV)
    ImageView iv_back;

    // 标题
    @BindView(R.id.center_TV)
    TextView tv_title;

    // 美团授权
    @BindView(R.id.rrl_mei_tuan)
    RoundRelativeLayout rrl_mei_tuan;

    // 是否授权
    @BindView(R.id.clv_is_bind)
    CornerLabelView clv_is_bind;

    // 美团授权域名, 存储美团授权url
    private String authorUrl = null;

    /**
     * Null until querySignKey answers. setMeiTuanStatus rebuilds the URL only once it is set.
     */
    private String signKey = null;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_platform_list;
    }

    @Inject
    Api api;

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }


    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);

        // 设置标题
        tv_title.setText(App.getStr(R.string.login_author));

        // 设置美团是否登录
        boolean isLogin = setMeiTuanStatus();

        // The key query is asynchronous. authorUrl is rebuilt when the key arrives, using the
        // login state current at that moment.
        subscription = api.querySignKey(response -> {
            // Stored so later status refreshes can rebuild authorUrl without asking again.
            signKey = response;

            setUrl(!TextUtils.isEmpty(Share.get().getMeiTuanKoken()), signKey);

        });


        // 返回事件
        eventClick(iv_back).subscribe(aVoid -> close());

        // 跳转到美团授权链接事件
        eventClick(rrl_mei_tuan).subscribe(aVoid -> {
            // Still null while the key request has not answered, so the user gets a message
            // instead of an empty link.
            if (authorUrl == null) {
                showMessage(App.getStr(R.string.can_not_get_singkey), 3.0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("authorUrl", authorUrl);
                startActivity(MeiTuanLoginActivity.class, bundle);
            }

        });
    }

    /**
     * 设置美团URL
     * @param isLogin
     * @param signKey
     */
    private void setUrl(boolean isLogin, String signKey) {
        if (isLogin) {
            // Bound case: the release link carries the sign key and the stored token as they are,
            // without encoding.
            authorUrl = "https://open-erp.meituan.com/releasebinding?sign=" + signKey + "&businessId=1&appAuthToken="
                    + Share.get().getMeiTuanKoken();
        } else {
            // Unbound case: ePoiId is built as "A" + restaurantId + "__" + deviceId, so restaurant
            // 12 on device d1 gives A12__d1. Only the restaurant name is percent-encoded; for
            // example, a space becomes %20.
            authorUrl = "https://open-erp.meituan.com/storemap?developerId=YOUR_DEVELOPER_ID&businessId=1&ePoiId=A" + Share.get().getRestaurantId() +
                    "__" + Share.get().getDeviceId() + "&sign=" + signKey + "&ePoiName=" + Uri.encode(Share.get().getRestaurantName()) + "&netStore=1";
        }
    }

    /**
     *  刷新授权状态并返回是否已授权
     */
    private boolean setMeiTuanStatus() {
        boolean isLogin = false;
        // TextUtils.isEmpty counts both a null token and an empty token as not bound.
        if (!TextUtils.isEmpty(Share.get().getMeiTuanKoken())) {
            isLogin = true;
        }

        if (isLogin) {
            clv_is_bind.setText1(App.getStr(R.string.bind)).setText1Color(getResources().getColor(R.color.F74D47));
            rrl_mei_tuan.getDelegate().setBackgroundColor(getResources().getColor(R.color.FFC989));
        } else {
            clv_is_bind.setText1(App.getStr(R.string.unbind)).setText1Color(getResources().getColor(R.color.BBBBBB));
            rrl_mei_tuan.getDelegate().setBackgroundColor(getResources().getColor(R.color.D1D1D1));
        }

        // Rebuilds authorUrl so a later tap matches the state just displayed, once signKey has
        // arrived.
        if (signKey != null) {
            setUrl(isLogin, signKey);
        }

        return isLogin;
    }

    /**
     * Delivered on the main thread, so the view changes made in setMeiTuanStatus run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void platformLoginSuccess(Event.meiTuanPlatformResult result) {
        // Only 201 and 202 show a message and update the saved login flag. Any other code skips
        // both but still saves the token below.
        if (result.code == 201) {
            showMessage(App.getStr(R.string.author_success), 3.0);
            Share.get().saveIsMeiTuanLogin(true);
        } else if (result.code == 202) {
            showMessage(App.getStr(R.string.logout_success), 3.0);
            Share.get().saveIsMeiTuanLogin(false);
        }

        Share.get().saveMeiTuanToken(result.str);


        // The repaint decides bound or unbound from whether the token is non-empty, not from the
        // flag saved above.
        setMeiTuanStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents so the bus drops this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
