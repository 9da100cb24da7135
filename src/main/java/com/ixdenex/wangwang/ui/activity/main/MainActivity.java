/*
 * Hosts the home screen. During setup it registers the device ID as a push alias and tag, starts
 * the payment-terminal support that matches the stored manufacturer, fills a one-page ViewPager
 * with the home fragment, and logs a statistics event for official logins. It listens on the
 * default EventBus for language changes and reloads itself when one arrives. It registers on the
 * bus in onCreate and unregisters in onDestroy, which also unbinds the terminal service if it is
 * bound.
 */
package com.ixdenex.wangwang.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.calrovel.share.Share;
import com.calrovel.util.L;
import com.tencent.stat.StatService;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.MyPagerAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.match.PosDevice;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.hezi.HeZiInitManager;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.fragment.onefragment.OneFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }


    @Override
    protected void injectDagger() {
    }

    @Override
    protected void initViewsAndEvents() {

        setAliasAndTags();

        initHeZi();

        initWellPay();

        init();

        //首页逻辑
        if (Share.get().getIsOfficialLogin()) {
            Properties prop = new Properties();
            prop.setProperty("HomePage", "name");
            StatService.trackCustomKVEvent(this, "HomePage", prop);
        }
    }

    private void init() {
        // The array has a single slot, so the pager shows only OneFragment.
        Fragment[] fragments = new Fragment[1];

        //首页
        OneFragment homepagerfragment = new OneFragment();

        fragments[0] = homepagerfragment;

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
    }

    /**
     * This empty override does not call super, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The service is unbound only when it is bound, mirroring the hasBind check in
        // initWellPay.
        if (PosDevice.sharedIntance().hasBind()) {
            PosDevice.sharedIntance().unbindService();
        }
    }

    /**
     * 初始化HeZi
     */
    private void initHeZi() {
        // Only the HeZi manufacturer value starts the HeZi manager; other devices skip it.
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            HeZiInitManager.getInstance().init();
        }
    }

    /**
     * 初始化WellPay
     */
    private void initWellPay() {
        if (!Share.get().getManufacturer().equals(PosType.WELLPAY.getPosType())) {
            return;
        }

        // Checking hasBind first keeps a re-created activity from initializing and binding the
        // service a second time.
        if (!PosDevice.sharedIntance().hasBind()) {
            PosDevice.sharedIntance().init(this);
            PosDevice.sharedIntance().bindService();
        }
    }

    /**
     * 设置Jpush Alias
     */
    private void setAliasAndTags() {
        // The device ID serves as both the alias and the only tag, so a push can target this one
        // device either way.
        String alias = Share.get().getDeviceId();
        Set<String> tags = new HashSet<String>();
        tags.add(alias);

        // The callback only logs the response code, alias and tags; nothing else happens on
        // failure.
        JPushInterface.setAliasAndTags(getApplicationContext(),
                alias,
                tags, (responseCode, alias1, tags1) -> L.i("极光推送返回code ： " + responseCode + "|" + alias1 + "|" + tags1));
    }

    /**
     * Any LanguageEvent posted on the default bus calls reload. The event's content is not read.
     */
    @Subscribe
    public void setLaguage(Event.LanguageEvent laguage) {
        reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setLaguage only hears the language change once registered.
        EventBus.getDefault().register(this);
    }
}
