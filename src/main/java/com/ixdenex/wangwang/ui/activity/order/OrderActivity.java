/*
 * Runs the ordering screen, which has a left list of food types plus a set-package entry, a right
 * pane of per-type food fragments, and a bottom bar with count, total and actions to hold the
 * order, open the cart, search or check out. Setup reads the desk, the held order, the existing
 * order and the isModify flag from the intent bundle, then asks the presenter for types, and
 * setFoodTypeList builds the fragments. The cart lives in the shared CacheData.FOODS and held
 * orders live in CacheData.HangUpOrders. EventBus events refresh the bar, set the guest count, or
 * save or drop the held order.
 */
package com.ixdenex.wangwang.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FoodListTypeAdapter;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.dialog.OrderCarDialog2;
import com.ixdenex.wangwang.guests.NumberGuestsActivity;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.searchfood.SearchFoodActivity;
import com.ixdenex.wangwang.ui.fragment.food.FoodFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class OrderActivity extends BaseActivity implements OrderContract.View {
    /**
     * When true, this screen adds dishes to an order being edited, so checkout posts an event and
     * closes, and the shared cart is kept on destroy.
     */
    private boolean isModify = false;
    private FragmentManager mFragmentManager;
    @Inject
    OrderPresent present;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.order_left_list_view)
    ListView order_left_list_view;
    @BindView(R.id.bottom_count_TV)
    TextView bottom_count_TV;
    @BindView(R.id.bottom_money_TV)
    TextView bottom_money_TV;
    @BindView(R.id.hang_up_order_bt)
    Button hang_up_order_bt;
    @BindView(R.id.btn_order_bottom)
    Button btn_order_bottom;
    @BindView(R.id.bottom_LL)
    LinearLayout bottom_LL;
    @BindView(R.id.bottom_left_LL)
    LinearLayout bottom_left_LL;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> foodTypeNames;
    private Desk desk;
    private OrderMain orderMain;
    private FoodListTypeAdapter leftAdapter;
    private HangUpOrder hangUpOrder;//挂单模型
    /**
     * Stays 0 until an OrderGuests event sets it; with the person switch on and a new order, a
     * value of 0 sends checkout to the guest count screen first.
     */
    private int guests = 0;

    private int isAdd = 0;//是否是加单 0:新单 1:加单

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        present.attachView(this);
        // The bus keeps a reference to the activity until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents() {
        // This must be set before the type list arrives, because setFoodTypeList and switchContent
        // both use it.
        mFragmentManager = getSupportFragmentManager();
        initView();
        loadFoodListType();
        bindClick();
    }

    private void initView() {
        // Without the bundle, desk, hangUpOrder and orderMain stay null and isModify stays false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            desk = (Desk) bundle.getSerializable("desk");
            hangUpOrder = (HangUpOrder) bundle.getSerializable("hangUpOrder");
            orderMain = (OrderMain) bundle.getSerializable("orderMain");
            isModify = bundle.getBoolean("isModify", false);
        }
        // When resuming a held order, its own desk replaces any desk passed in the bundle.
        if (hangUpOrder != null) {
            desk = hangUpOrder.getDesk();
        }
        // isAdd set here is later passed to each FoodFragment and to the cart dialog.
        if (orderMain == null) {//新单 显示挂单按钮
            isAdd = 0;
            hang_up_order_bt.setVisibility(android.view.View.VISIBLE);
        } else {//加单 隐藏挂单按钮
            isAdd = 1;
            hang_up_order_bt.setVisibility(android.view.View.GONE);
        }
        center_TV.setText(App.getStr(R.string.dian_can_button_hint));
        tv_right.setVisibility(android.view.View.VISIBLE);
        tv_right.setText(R.string.fast_order);
    }



    private void loadFoodListType() {
        subscription = present.getFoodTypeList();
    }

    private void bindClick() {
        eventClick(left_IV).subscribe(aVoid ->
                close());
        //快捷点餐
        eventClick(tv_right).subscribe(aVoid -> {
            // The search screen receives the same guests, desk, order and edit flag, so it works
            // on the same order.
            Bundle bundle = new Bundle();
            bundle.putInt("guests", guests);
            bundle.putSerializable("desk", desk);
            bundle.putSerializable("orderMain", orderMain);
            bundle.putBoolean("isModify", isModify);
            startActivity(SearchFoodActivity.class, bundle);
        });
        //购物车
        eventClick(bottom_left_LL).subscribe(view -> {
            OrderCarDialog2 orderCarDialog = new OrderCarDialog2(OrderActivity.this);
            orderCarDialog.setIsAdd(isAdd);
            orderCarDialog.setDesk(desk);
            orderCarDialog.show();
            orderCarDialog.setCallBack(() -> btn_order_bottom.performClick());//弹窗内去结算 等同点击底部结算按钮
        });
        //挂单
        eventClick(hang_up_order_bt).subscribe(view -> {
            // The held order takes the current contents of the shared cart list.
            saveHangUpOrder(CacheData.FOODS);
        });
        //去结算
        eventClick(btn_order_bottom).subscribe(view -> {
            // The person switch value from shared settings decides whether a guest count is
            // needed; if it matches neither PERSON_SWITCH_0 nor PERSON_SWITCH_1, the click does
            // nothing.
            if (isModify == false){//如果不是 加单 跳转到下单页面
                Log.i("TQ", "PersonSwitch = " + Share.get().getPersonSwitch());
                if (Share.get().getPersonSwitch() == AppEnumHelp.PERSON_SWITCH_0.getValue()) {//关 直接进入确认订单页
                    EventBus.getDefault().post(new Event.OrderConfrimGuests(guests));
                    ConfirmOrderActivity.startActivity(OrderActivity.this, guests, desk, orderMain);
                } else if (Share.get().getPersonSwitch() == AppEnumHelp.PERSON_SWITCH_1.getValue()) {//开
                    // Only a new order with no guest count yet goes to the guest screen. An added
                    // order with guests 0 goes straight to confirmation with 0 guests.
                    if (isAdd == 0 && guests == 0) {
                        NumberGuestsActivity.startActivity(OrderActivity.this, desk, orderMain);
                    } else {
                        EventBus.getDefault().post(new Event.OrderConfrimGuests(guests));
                        ConfirmOrderActivity.startActivity(OrderActivity.this, guests, desk, orderMain);
                    }
                }
            }else {//加单 返回到上一页
                // In edit mode nothing is placed here, and because isModify is true, onDestroy
                // leaves CacheData.FOODS in place.
                EventBus.getDefault().post(new Event.ModifyAddFodd());
                finish();
            }

        });
    }

    /**
     * Removes the held order this screen was resumed from, matched by creation time, and stores a
     * new one stamped with the current time at the front of the list. It then returns to
     * MainActivity.
     */
    private void saveHangUpOrder(List<FoodBean> foodBeanList) {
        List<FoodBean> foods = new ArrayList<>();
        if (hangUpOrder != null) {
            Iterator<HangUpOrder> iterator = CacheData.HangUpOrders.iterator();
            while (iterator.hasNext()) {
                // Only the first held order with an equal creation time is removed.
                if (iterator.next().getCreateTime() == hangUpOrder.getCreateTime()) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The items are copied into a new list, so clearing CacheData.FOODS in onDestroy does not
        // empty the held order.
        foods.addAll(foodBeanList);
        // The fresh timestamp gives a re-held order a new identity and puts it first in the list.
        HangUpOrder order = new HangUpOrder(foods, desk, System.currentTimeMillis());
        CacheData.HangUpOrders.add(0, order);
        ToastSimple.show(App.getStr(R.string.hand_up_success), 2.0);
        AppManager.get().finishAllToActivity(this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The cart is emptied when the screen closes, except in edit mode, where it is kept.
        if (!isModify) {
            CacheData.FOODS.clear();
        }
        super.onDestroy();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setFoodTypeList(List<FoodTypeBean> foodTypeList) {
        // Both lists are rebuilt on each call, which replaces any earlier fragments.
        fragments = new ArrayList<>();
        foodTypeNames = new ArrayList<>();
        // For null input no adapter and no fragment are created, so leftAdapter stays null.
        if (foodTypeList == null) {
        } else {
            //添加套餐
            foodTypeList.add(new FoodTypeBean(App.getStr(R.string.package_type), 2));
            for (FoodTypeBean entity : foodTypeList) {
                foodTypeNames.add(entity.getFoodTypeName());
                FoodFragment foodFragment = FoodFragment.newInstance(entity, isAdd);
                fragments.add(foodFragment);
            }
            leftAdapter = new FoodListTypeAdapter(this, foodTypeNames, R.layout.food_list_type_item);
            leftAdapter.setFoodTypes(foodTypeList);
            // Both positions index fragments and foodTypeList, which share one order. The new
            // row's type id becomes the tag that switchContent looks up.
            leftAdapter.setItemCallBack((mPosition, position) -> {
                order_left_list_view.smoothScrollToPosition(position);
                switchContent(fragments.get(mPosition), fragments.get(position), foodTypeList.get(position).getId());
            });
            order_left_list_view.setAdapter(leftAdapter);
            order_left_list_view.setVerticalScrollBarEnabled(false);
            // replace clears whatever the pane held and tags the first fragment with its type id,
            // so a later lookup by that tag finds it as already added.
            mFragmentManager.beginTransaction()
                    .replace(R.id.order_right_view, fragments.get(0),
                            foodTypeList.get(0).getId() + "").commit();
            // When resuming a held order, the list rows and the bottom bar are refreshed from its
            // foods.
            if (hangUpOrder != null) {//挂单不为空
                leftAdapter.notifyDataSetChanged();
                initBottomButton(hangUpOrder.getFoods());
            }
        }
    }

    /**
     * Whether to add or show is decided by looking up the tag, which is the type id as decimal
     * text (for example, id 15 gives tag "15").
     */
    public void switchContent(Fragment from, Fragment to, int tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.findFragmentByTag(tag + "") == null) {
            transaction.hide(from).add(R.id.order_right_view, to, tag + "").commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refrshData(Event.FoodClass foods) {
        leftAdapter.notifyDataSetChanged();
        initBottomButton(foods.foods);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveHangUpData(Event.HangUpOrderClass hangUpOrderClass) {
        saveHangUpOrder(hangUpOrderClass.foods);
    }

    /**
     * The bar is hidden for null or empty data. Otherwise the count and total come from the whole
     * shared cart through CacheData, and data only decides whether the bar is visible.
     */
    private void initBottomButton(List<FoodBean> data) {
        if (data == null || data.isEmpty()) {
            bottom_LL.setVisibility(android.view.View.GONE);
            return;
        }
        bottom_LL.setVisibility(android.view.View.VISIBLE);
        bottom_count_TV.setText(CacheData.calculateAllFoodNum() + "");
        // The text is the money unit string, a space, then the formatted total.
        bottom_money_TV.setText(App.getStr(R.string.unit_money) + " " + NumberFormat.dTs(Double.valueOf(CacheData.calculateAllFoodMoney())));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refrshData(Event.OrderGuests orderGuests) {
        guests = orderGuests.guests;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void ClearHangUpData(Event.ClearHangUpOrder clearHangUpOrder) {
        if (hangUpOrder != null) {
            Iterator<HangUpOrder> iterator = CacheData.HangUpOrders.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCreateTime() == hangUpOrder.getCreateTime()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Packs the arguments under the keys initView reads, inside an extra named "bundle", and any
     * argument may be null. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing OrderActivity in the
     * task to the front instead of starting a new one.
     */
    public static void startActivity(Context context, Desk desk, HangUpOrder hangUpOrder, OrderMain orderMain, boolean isModify) {
        Intent intent = new Intent(context, OrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("desk", desk);
        bundle.putSerializable("hangUpOrder", hangUpOrder);
        bundle.putSerializable("orderMain", orderMain);
        bundle.putBoolean("isModify", isModify);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
