/*
 * Keeps the home page's tiles and counters current from three sources: presenter callbacks,
 * refresh calls in onResume and EventBus events. initDagger attaches the presenter and registers
 * on the bus. initViewsAndEvents then inflates the three title-bar stubs, wires every click, fills
 * the banner, and asks for the days left and, while the first-remind flag holds, for an update.
 * onDestroy undoes the attach and the registration.
 */
package com.ixdenex.wangwang.ui.fragment.onefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.share.Share;
import com.calrovel.util.ApkUtils;
import com.calrovel.util.App;
import com.calrovel.widget.RoundLinearLayout;
import com.calrovel.widget.RoundRelativeLayout;
import com.calrovel.widget.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.dialog.TipDialog;
import com.ixdenex.wangwang.dialog.UpAppDialog;
import com.ixdenex.wangwang.load.GlideImageLoader;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.UpdateData;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.addorder.AddOrderActivity;
import com.ixdenex.wangwang.ui.activity.call.CallActivity;
import com.ixdenex.wangwang.ui.activity.cashier.CashierActivity;
import com.ixdenex.wangwang.ui.activity.deskActivity.DeskActivity;
import com.ixdenex.wangwang.ui.activity.formlist.FormActivity;
import com.ixdenex.wangwang.ui.activity.hanguporder.HangUpOrderActivity;
import com.ixdenex.wangwang.ui.activity.list.ListActivity;
import com.ixdenex.wangwang.ui.activity.order.EvaluateActivity;
import com.ixdenex.wangwang.ui.activity.servicemessage.ServiceMessageActivity;
import com.ixdenex.wangwang.ui.activity.setting.SettingActivity;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;
import com.ixdenex.wangwang.ui.activity.table.TableActivity;
import com.ixdenex.wangwang.ui.activity.voicead.ListVoiceAdActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Home page, the only page of MainActivity. Its tiles open the order (desk picker), add-dishes,
 * hang-up, queue, pick-up call, cashier, order list and sold-out screens; the title bar opens the
 * settings and the guest service calls. It shows the unread order count, the open service calls,
 * the days of service left (with a recharge offer when few are left) and the banner pictures saved
 * at login, and offers an app update once per new version.
 */
public class OneFragment extends BaseFragment implements OneContract.View {

    /** From this many days left on, the home page offers a recharge. */
    private static final int REMIND_DAYS = 7;

    /**
     * Set by the activity component in initDagger, before any of the presenter calls below.
     */
    @Inject
    OnePresent present;

    /**
     * None of these view fields is assigned in this class, and initViewsAndEvents uses them
     * without null checks, so they must be set before it runs.
     */
    ImageView leftIV;
    ViewStub usernameVS;
    TextView centerTV;
    ViewStub voiceAdVS;
    ViewStub messageListVS;
    ImageView rightIV;
    TextView tvRight;
    ImageView ivRightSecond;
    ImageView ivOrder;
    RoundLinearLayout rllOrder;
    ImageView ivAddDishes;
    RoundLinearLayout rllAddDishes;
    ImageView ivHangUpOrder;
    RoundLinearLayout rllHangUpOrder;
    ImageView ivWaitng;
    RoundLinearLayout rllWaitng;
    ImageView ivTaking;
    RoundLinearLayout rllTaking;
    ImageView ivCash;
    RoundLinearLayout rllCash;
    ImageView ivForm;
    RoundTextView rtvFormCount;
    RoundRelativeLayout rllForm;
    ImageView ivSellout;
    RoundLinearLayout rllSellout;
    LinearLayout llFormSellout;
    Banner banner;

    private TextView tvMessageCount;
    private TextView tvVoiceAd;
    /**
     * Lets the low-days dialog appear at most once for this fragment instance, however often
     * initResult runs.
     */
    private boolean remindedDays = false;

    @Override
    protected int getContentViewId() {
        return R.layout.onefragment_layout;
    }

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        // Attach and registration happen before any view exists, so a callback or event that comes
        // early reaches the null guards in the handlers below.
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        centerTV.setText(Share.get().getRestaurantName());
        // A ViewStub can be inflated only once, so this method must not run twice on the same view
        // hierarchy.
        View userView = usernameVS.inflate();
        ((TextView) userView.findViewById(R.id.tv_home_username)).setText(Share.get().getUserName());

        View voiceAdView = voiceAdVS.inflate();
        tvVoiceAd = voiceAdView.findViewById(R.id.tv_home_voice_ad);
        eventClick(voiceAdView).subscribe(aVoid -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isImitate", true);
            startActivity(ListVoiceAdActivity.class, bundle);
        });

        View messageView = messageListVS.inflate();
        tvMessageCount = messageView.findViewById(R.id.tv_home_message_count);
        // Hidden until getServerLogCountCallBlack reports at least one open call.
        messageView.setVisibility(View.GONE);
        eventClick(messageView).subscribe(aVoid -> startActivity(ServiceMessageActivity.class));

        eventClick(rightIV).subscribe(aVoid -> startActivity(SettingActivity.class));
        eventClick(ivRightSecond).subscribe(aVoid -> startActivity(ServiceMessageActivity.class));
        eventClick(tvRight).subscribe(aVoid -> startActivity(RechargeActivity.class));

        // With desk management on, the desk overview by status; otherwise the plain desk list.
        eventClick(rllOrder).subscribe(aVoid -> startActivity(
                Share.get().getTable() == 1 ? DeskActivity.class : TableActivity.class));
        eventClick(rllAddDishes).subscribe(aVoid -> startActivity(AddOrderActivity.class));
        eventClick(rllHangUpOrder).subscribe(aVoid -> startActivity(HangUpOrderActivity.class));
        eventClick(rllWaitng).subscribe(aVoid -> startActivity(ListActivity.class));
        eventClick(rllTaking).subscribe(aVoid -> startActivity(CallActivity.class));
        eventClick(rllCash).subscribe(aVoid -> startActivity(CashierActivity.class));
        eventClick(rllForm).subscribe(aVoid -> startActivity(FormActivity.class));
        eventClick(rllSellout).subscribe(aVoid -> startActivity(EvaluateActivity.class));

        // The badge stays hidden until setNoReadFormCount reports a positive count.
        rtvFormCount.setVisibility(View.GONE);
        startBanner();

        // Only this Subscription is kept; the days left arrive in initResult.
        subscription = present.surpluslife();
        // getVersionCallBack clears this flag when it shows a dialog, so later starts skip the
        // request while the flag stays false.
        if (Share.get().getIsFirstRemind()) {
            present.getUpdateLogVersion(ApkUtils.getVersionCode(), Share.get().getManufacturer());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counts are fetched again each time the page returns to the front, for example after
        // one of the tile screens closes.
        present.getNoReadFormCount();
        present.getServerLogCount();
    }

    /**
     * The pictures saved at login (Share.banner, a JSON list of addresses), or the bundled one.
     */
    private void startBanner() {
        List<Object> images = new ArrayList<>();
        String saved = Share.get().getBanner();
        if (!TextUtils.isEmpty(saved)) {
            // A JSON array of strings becomes the list. Text that is not valid JSON makes Gson
            // throw, and a JSON null gives null, hence the check below.
            List<String> urls = new Gson().fromJson(saved, new TypeToken<List<String>>() {
            }.getType());
            if (urls != null) {
                images.addAll(urls);
            }
        }
        // The list is typed Object so it can hold either the saved address strings or, when none
        // were saved or the array was empty, the bundled picture's resource id.
        if (images.isEmpty()) {
            images.add(R.drawable.banner1);
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        // Pages change every 3000 ms while auto play is on.
        banner.setDelayTime(3000);
        banner.setImages(images);
        banner.start();
    }

    @Override
    public void getServerLogCountCallBlack(int serverCount) {
        if (tvMessageCount == null) {
            return;
        }
        // The count text's parent is taken to be the inflated stub view, so the text must stay a
        // direct child of that layout's root. Example: 3 open calls show the entry with the count,
        // and 0 hides the whole entry.
        View messageView = (View) tvMessageCount.getParent();
        if (serverCount > 0) {
            tvMessageCount.setText(getString(R.string.home_service_calls, serverCount));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVersionCallBack(UpdateData response) {
        // No dialog appears when there is no response or download link, or when the server's
        // version number equals either the installed version name or code. For example, with name
        // 2.1 installed, a reply of 2.1 is ignored and 2.2 is offered.
        if (response == null || TextUtils.isEmpty(response.getApkLink())
                || TextUtils.equals(response.getVersionNumber(), ApkUtils.getVersionName())
                || TextUtils.equals(response.getVersionNumber(), ApkUtils.getVersionCode())) {
            return;
        }
        Share.get().saveIsFirstRemind(false);
        new UpAppDialog(getActivity()).build(response).builder();
    }

    @Override
    public void initResult(SurplusLifeBean response) {
        if (response == null || tvRight == null) {
            return;
        }
        tvRight.setText(getString(R.string.home_days_left, response.getDay()));
        // Example: 7 days left shows the dialog, while 8 only updates the text. remindedDays is
        // set before the dialog, so a later call cannot open another one.
        if (response.getDay() <= REMIND_DAYS && !remindedDays) {
            remindedDays = true;
            TipDialog dialog = new TipDialog(getActivity(), App.getStr(R.string.home_service_title),
                    getString(R.string.home_days_left_tip, response.getDay()));
            // Confirming calls getLocalRecharge with the merchant id; the result arrives in
            // showRecharge.
            dialog.setOnConfirmClick(() -> subscription = present.getLocalRecharge(Share.get().getMerchantId()));
            dialog.show();
        }
    }

    @Override
    public void setNoReadFormCount(OrderNoReadFormData response) {
        if (response == null || rtvFormCount == null) {
            return;
        }
        // The badge shows the sum of three order counts, capped in text at 99+. For 60, 30 and 15
        // it reads 99+; for 2, 0 and 1 it reads 3; a total of 0 hides it.
        int count = response.getOrderNeedConfirmNumber() + response.getOrderNoConfirmNumber()
                + response.getPaidOrderNumber();
        rtvFormCount.setText(count > 99 ? "99+" : String.valueOf(count));
        rtvFormCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecharge(RechargeBean bean) {
        // bean is read without a null check. If neither status flag is true, a message shows for
        // three seconds and the recharge screen does not open.
        if (!bean.isActStatus() && !bean.isNormalStatus()) {
            showMessage(App.getStr(R.string.not_support3), 3.0);
            return;
        }
        // Opened with a plain startActivity, so the RESULT_OK that RechargeWayActivity sets does
        // not come back to this page.
        startActivity(new Intent(getActivity(), RechargeWayActivity.class));
    }

    /** A voice advert set from the home page is shown on it. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVoiceAd(Event.IVoiceAdClass voiceAd) {
        // The text view is null until initViewsAndEvents has inflated the stub, so an earlier
        // event is dropped.
        if (tvVoiceAd != null) {
            tvVoiceAd.setText(voiceAd.content);
        }
    }

    /** A guest's service call came in by push (104): the open calls are counted again. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onServiceCall(Event.ServiceMessageClass call) {
        present.getServerLogCount();
    }

    /**
     * The server refused the session (codes 10003/10004, device not registered). Screens that
     * are in front handle it themselves (SettingActivity logs out); on the home page it leads back
     * to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onExitApp(Event.exitApp exit) {
        // Acts only while this page is resumed, so the login screen is never opened from behind
        // another screen.
        if (isResumed()) {
            ((BaseActivity) getActivity()).closeToLoginActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration and the presenter attach made in initDagger.
        EventBus.getDefault().unregister(this);
        present.detachView();
    }
}
