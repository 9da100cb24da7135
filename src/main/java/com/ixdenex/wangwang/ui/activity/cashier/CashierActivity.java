/*
 * Hosts the cashier screen, a three-tab pager whose titles come from versions and whose pages are
 * notPaidFragment, chargeFreeFragment and chargeRegularFragment, in that order. initViewsAndEvents
 * builds the fragments, styles the scroll indicator and links it to the pager through an
 * IndicatorViewPager. A page-change listener swaps the title-bar buttons for each tab: right_IV
 * opens the not-paid search dialog on tab 0, and iv_right_second opens CashierHistoryActivity on
 * tab 2. The back button closes the screen unless isLock is set, and every activity result is
 * rebroadcast on EventBus.
 */
package com.ixdenex.wangwang.ui.activity.cashier;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.util.App;
import com.calrovel.util.DrawUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.common.MOnTransitionTextListener;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.cashierhistory.CashierHistoryActivity;
import com.ixdenex.wangwang.ui.fragment.chargefree.ChargeFreeFragment;
import com.ixdenex.wangwang.ui.fragment.chargeregular.ChargeRegularFragment;
import com.ixdenex.wangwang.ui.fragment.notpaidorder.NotPaidFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:收银界面
 */

public class CashierActivity extends BaseActivity {

    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.siv_indicator)
    ScrollIndicatorView siv_indicator;
    @BindView(R.id.vp_charge)
    SViewPager vp_charge;
    @BindView(R.id.iv_right_second)
    ImageView iv_right_second;
    /**
     * Tab labels in page order; getCount returns this length, so it must match the number of
     * entries in fragments or getFragmentForPage will index past the list.
     */
    private String[] versions = {App.getStr(R.string.cashier_title1), App.getStr(R.string.cashier_title2), App.getStr(R.string.cashier_title3)};
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private List<Fragment> fragments;
    private NotPaidFragment notPaidFragment;
    private ChargeFreeFragment chargeFreeFragment;
    private ChargeRegularFragment chargeRegularFragment;
    /**
     * While true, the back button shows the cashier_lock message for 3.0 instead of closing the
     * screen.
     */
    private boolean isLock = false;
    private IPrintManager mPrintManager;

    private AidlPrinter printerDev;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_cashier;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);

    }

    @Override
    protected void initViewsAndEvents() {


        //初始化布局组件
        center_TV.setText(App.getStr(R.string.cashier_title_main));
        right_IV.setVisibility(View.VISIBLE);
        right_IV.setImageResource(R.mipmap.searcher);


        //初始化fragments
        fragments = new ArrayList<>();
        // The list order here fixes the tab positions the page-change listener tests: 0 is
        // not-paid, 1 is free charge, 2 is regular charge.
        notPaidFragment = NotPaidFragment.newInstance("CashierActivity");
        chargeFreeFragment = ChargeFreeFragment.newInstance();
        chargeRegularFragment = ChargeRegularFragment.newInstance();
        fragments.add(notPaidFragment);
        fragments.add(chargeFreeFragment);
        fragments.add(chargeRegularFragment);

        //初始化viewpager
        inflate = LayoutInflater.from(getApplicationContext());
        ColorBar colorBar = new ColorBar(this, Color.parseColor("#F74D47"), 4);
        // The indicator bar is 80dp wide, converted to pixels for this device.
        colorBar.setWidth(DrawUtil.dipToPix(this, 80f));
        siv_indicator.setScrollBar(colorBar);

        siv_indicator.setOnTransitionListener(new MOnTransitionTextListener().setColor(
                Color.parseColor("#F74D47"), Color.parseColor("#999999")));

        vp_charge.setCanScroll(true);
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs,
        // so their state survives.
        vp_charge.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(siv_indicator, vp_charge);
        // Tab 1 falls into the else branch and hides both right-side buttons.
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {

            if (currentItem == 0) {
                right_IV.setVisibility(View.VISIBLE);
                right_IV.setEnabled(true);
                right_IV.setImageResource(R.mipmap.searcher);
                iv_right_second.setVisibility(View.GONE);
            } else if (currentItem == 2) {
                right_IV.setVisibility(View.GONE);
                right_IV.setEnabled(false);
                right_IV.setImageResource(R.mipmap.unlock);

                // The cast assumes iv_right_second sits in a RelativeLayout; pinning it to the
                // parent's right edge with zero margins moves it into the place right_IV leaves
                // when it is gone.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_right_second.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, 0, 0);
                iv_right_second.setLayoutParams(layoutParams);
                iv_right_second.setVisibility(View.VISIBLE);
            } else {
                right_IV.setVisibility(View.GONE);
                right_IV.setEnabled(false);
                iv_right_second.setVisibility(View.GONE);
            }

        });
        // The adapter is set after the listener, so the first page shown starts with the tab 0
        // layout that the listener also applies.
        indicatorViewPager.setAdapter(new CashierActivity.MyAdapter(getSupportFragmentManager()));

        // Closing goes through closeWithInputMethod, which handles the input method before the
        // screen closes.
        eventClick(left_IV).subscribe(aVoid -> {
            if (isLock) {
                showMessage(App.getStr(R.string.cashier_lock), 3.0);
            } else {
                closeWithInputMethod();
            }
        });

        eventClick(right_IV).subscribe(v -> {
            // right_IV is enabled only on tab 0, so this dialog is opened from the not-paid page.
            notPaidFragment.showDialog();
        });

        eventClick(iv_right_second).subscribe(aVoid -> startActivity(CashierHistoryActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its requestCode, so any subscriber to this event
        // must check requestCode and resultCode itself.
        EventBus.getDefault().post(new Event.chargeRegularLaKaLaPAyCallBack(requestCode, resultCode, data));
    }

    /**
     * Supplies both the tab views and the page fragments from the activity's versions and
     * fragments, so the two stay aligned by position.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return versions.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; only a null convertView is inflated from tab_top.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView tv_div = (TextView) convertView.findViewById(R.id.tv_div);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_label);
            textView.setText(versions[position]);
            // Each label gets 10dp of horizontal padding, converted to pixels.
            int txtPadd = DrawUtil.dipToPix(CashierActivity.this, 10);
            textView.setPadding(txtPadd, 0, txtPadd, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page has changed, so after a data-set
            // change it rebuilds its pages instead of keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
