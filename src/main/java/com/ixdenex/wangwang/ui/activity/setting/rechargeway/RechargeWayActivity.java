/*
 * Keeps the option picked from the price list in selected, and both pay buttons act only on it. A
 * tap sends its price, id and name to the presenter, which answers through showUrlImage with an
 * address that is drawn as a QR code. Picking another option clears the code already shown. The
 * presenter is created and attached by hand, and the EventBus registration made in injectDagger
 * ends in onDestroy together with detachView.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.calrovel.util.QRCodeEncoder;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.RechargeWayAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.data.MonthData;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * Renewal of the service: lists the price options (price/getPriceList), and for the chosen one
 * asks for an Alipay or WeChat pay QR (pay/recharge/ali or pay/recharge/wechat) and shows it. The
 * server's push "recharge succeeded" (JPush 107) closes the screen with RESULT_OK, so that
 * RechargeActivity reloads the days left.
 */
public class RechargeWayActivity extends BaseActivity implements RechargeWayContract.View {

    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private RechargeWayPresent present;
    private MonthData selected;
    private TextView tvPrice;
    private ImageView ivPayCode;
    private TextView tvPayTip;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_way;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The component injects nothing here, so the presenter is built with the screen's Api.
        present = new RechargeWayPresent(this);
        // injectApi calls the provider once, immediately, so the Api is taken from
        // activityComponent at this point, before initViewsAndEvents starts getPriceList.
        RechargeWayPresent_MembersInjector.injectApi(present, () -> activityComponent().getApi());
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        center_TV.setText(R.string.recharge_way_title);
        right_IV.setVisibility(View.GONE);
        tvPrice = findViewById(R.id.tv_recharge_price);
        ivPayCode = findViewById(R.id.iv_recharge_code);
        tvPayTip = findViewById(R.id.tv_recharge_code_tip);
        eventClick(left_IV).subscribe(aVoid -> close());
        eventClick(findViewById(R.id.rtv_recharge_ali)).subscribe(aVoid -> {
            if (checkSelected()) {
                // The price is passed as both of the first two arguments and the id as text; each
                // tap overwrites subscription with the new request.
                subscription = present.alipayRecharge(selected.getPrice(), selected.getPrice(),
                        String.valueOf(selected.getId()), selected.getPriceName());
            }
        });
        eventClick(findViewById(R.id.rtv_recharge_wx)).subscribe(aVoid -> {
            if (checkSelected()) {
                subscription = present.weixinRecharge(selected.getPrice(), selected.getPrice(),
                        String.valueOf(selected.getId()), selected.getPriceName());
            }
        });
        // The list arrives later in getPriceList. Until then selected is null, and a pay tap only
        // shows the choose-first message.
        subscription = present.getPriceList();
    }

    private boolean checkSelected() {
        if (selected == null) {
            showMessage(App.getStr(R.string.recharge_choose_first), 2.0);
            return false;
        }
        return true;
    }

    @Override
    public void getPriceList(List<MonthData> priceList) {
        // An empty or missing list leaves the option list unset and selected null, so
        // checkSelected keeps blocking both pay buttons.
        if (priceList == null || priceList.isEmpty()) {
            return;
        }
        RecyclerView rv = findViewById(R.id.rv_recharge_month);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RechargeWayAdapter adapter = new RechargeWayAdapter(this, priceList, R.layout.item_recharge_way);
        // Taps on an option go to select, the same path the first option takes below.
        adapter.setItemCallBack(this::select);
        rv.setAdapter(adapter);
        // The adapter highlights the first option, so it is the one chosen until another is tapped.
        select(priceList.get(0));
    }

    private void select(MonthData monthData) {
        selected = monthData;
        tvPrice.setText(getString(R.string.recharge_price, monthData.getPrice()));
        // The previous option's QR is removed and its tip hidden, so a code for one price never
        // shows beside another; a new pay tap is needed.
        ivPayCode.setImageDrawable(null);
        tvPayTip.setVisibility(View.GONE);
    }

    @Override
    public void showUrlImage(String prayUrl) {
        // The address is drawn as a QR bitmap sized by the x400 dimension in pixels, and the tip
        // becomes visible.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(prayUrl, getResources().getDimensionPixelSize(R.dimen.x400));
        ivPayCode.setImageBitmap(bitmap);
        tvPayTip.setVisibility(View.VISIBLE);
    }

    /**
     * Any recharge result closes the screen with RESULT_OK, whatever the payment option; the
     * event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeResult(Event.RechargeResultClass result) {
        showMessage(App.getStr(R.string.recharge_success), 2.0);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the bus registration ended, undoing the attach and
        // register made in injectDagger.
        present.detachView();
        EventBus.getDefault().unregister(this);
    }
}
