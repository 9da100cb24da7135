/*
 * Shows the shopping cart as a full-width sheet at the bottom of the screen, listing the shared
 * CacheData.FOODS list through an OrderCarListAdapter. Each change made from a row (add, remove,
 * typed count or typed price) mutates that shared list in place. It then posts a FoodFragmentClass
 * event for the dish and a FoodClass event with the list, and refreshes the adapter and the
 * totals. The bottom buttons clear the cart, confirm the order through the OrderCarCallback, or
 * post a hang-up event with a copy of the list. setIsAdd decides whether hang-up is offered and is
 * stored on each changed dish.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.OrderCarListAdapter;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车对话框
 *
 */
public class OrderCarDialog extends Dialog {

    private Button order_bottom_button;// 底部下单Button
    private TextView bottom_count_TV, bottom_money_TV;// 底部份数TV
    private ListView foods_LV;// 购物车ListView
    private OrderCarListAdapter adapter;
    private OrderCarCallback mCallBack;
    private TextView clear_all_BT;// 清除全部
    /**
     * Defaults to 0 until setIsAdd runs; each row change stores it on the dish through setFoodStr.
     */
    private int isAdd;
    private Button hang_up_order_bt;
    private Desk desk;
    /**
     * Set only by the one-argument constructor, after the views are built; the row callbacks read
     * it later, when they open a WeighingDialog.
     */
    private Context mContext;

    public OrderCarDialog(Context context) {
        this(context, R.style.MyAlertDialog);

        mContext = context;
    }

    public OrderCarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.order_car);
        initSet();//初始化窗口
        initViews();
        initEvent();
    }

    public void setDesk(Desk desk) {
        this.desk = desk;
    }

    private void initSet() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initViews() {
        bottom_count_TV = (TextView) findViewById(R.id.bottom_count_TV);
        bottom_money_TV = (TextView) findViewById(R.id.bottom_money_TV);
        order_bottom_button = (Button) findViewById(R.id.order_bottom_button);
        clear_all_BT = (TextView) findViewById(R.id.clear_all_BT);
        hang_up_order_bt = (Button) findViewById(R.id.hang_up_order_bt);
        foods_LV = (ListView) findViewById(R.id.foods_LV);
        // The adapter is built on the same list object that the callbacks change, and replaceAll
        // is called after each change to redraw it.
        adapter = new OrderCarListAdapter(getContext(), CacheData.FOODS, R.layout.order_car_item);
        adapter.setOrderCarAdapterCallBack(new OrderCarListAdapter.OrderCarAdapterCallBack() {

            @Override
            public void remove(int position, FoodBean food, int uniType) {
                // Removal rule: a count-based dish (unit types 1, 3, 4) whose count is 1 is
                // deleted, and a type 2 dish is deleted at 0.01 or less. Anything else is lowered
                // by one step, e.g. a type 2 count drops by 0.01 and a type 1 count of 3 becomes
                // 2. Emptying the cart closes the dialog.
                if ((food.getSelectCount() == 1 && (uniType == AppEnumHelp.UNIT_TYPE_1.getValue() || uniType == AppEnumHelp.UNIT_TYPE_3.getValue() || uniType == AppEnumHelp.UNIT_TYPE_4.getValue())) || (food.getSelectCount() <= 0.01 && uniType == AppEnumHelp.UNIT_TYPE_2.getValue())) {
                    CacheData.FOODS.remove(position);
                    if (CacheData.FOODS.isEmpty()) {
                        OrderCarDialog.this.dismiss();
                    }
                } else {
                    if (uniType == AppEnumHelp.UNIT_TYPE_2.getValue()) {
                        CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount() - 0.01);
                    } else {
                        CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount() - 1);
                    }
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                }
                // Both events are posted whether the dish was removed or only reduced, so
                // listeners get the new list either way.
                EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                adapter.replaceAll(CacheData.FOODS);
                initButtonText();
            }

            @Override
            public void add(int position, FoodBean food, int uniType) {
                // Type 2 dishes step by 0.01 and all others by a whole unit, matching the remove
                // branch.
                if (uniType == AppEnumHelp.UNIT_TYPE_2.getValue()) {
                    CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount() + 0.01);
                } else {
                    CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount() + 1);
                }
                CacheData.FOODS.get(position).setFoodStr(isAdd);
                EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                adapter.replaceAll(CacheData.FOODS);
                initButtonText();
            }

            @Override
            public void setPrice(int position, FoodBean food, int uniType) {
                final WeighingDialog dialog = new WeighingDialog(mContext);
                dialog.setContext(App.getStr(R.string.input_food_price), App.getStr(R.string.input_price));
                dialog.setUnitname(App.getStr(R.string.unit_yuan));
                dialog.setFoodType(4);
                dialog.setListener(content -> {
                    // The entered text must parse as a number; otherwise Double.valueOf throws
                    // NumberFormatException before anything is changed.
                    double price = Double.valueOf(content);
                    CacheData.FOODS.get(position).setPresentPrice(price);
                    CacheData.FOODS.get(position).getCalculatePrice();
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    adapter.replaceAll(CacheData.FOODS);
                    initButtonText();
                });
                dialog.show();
            }

            @Override
            public void setCount(int position, FoodBean food, int uniType) {
                final WeighingDialog dialog = new WeighingDialog(mContext);
                dialog.setUnitname(food.getUnitName());
                dialog.setListener(content -> {
                    double num = Double.valueOf(content);
                    // The typed value replaces the count outright, with no step or lower limit
                    // applied here.
                    CacheData.FOODS.get(position).setSelectCount(num);
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    adapter.replaceAll(CacheData.FOODS);
                    initButtonText();
                });
                dialog.show();
            }
        });
        foods_LV.setAdapter(adapter);
        // Fills the totals once at construction, before any row change.
        initButtonText();
    }

    private void initButtonText() {
        // Both totals are computed by CacheData over the whole cart rather than by the adapter, so
        // they follow the shared list.
        bottom_count_TV.setText(CacheData.calculateAllFoodNum() + "");
        bottom_money_TV.setText(App.getStr(R.string.unit_money) + " " + NumberFormat.dTs(CacheData.calculateAllFoodMoney()));
    }

    private void initEvent() {
        clear_all_BT.setOnClickListener(v -> {
            // Each dish is announced as cleared with the true flag before the list is emptied,
            // since the ids are gone afterwards.
            for (FoodBean food : CacheData.FOODS) {
                EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), true));
            }
            CacheData.FOODS.clear();
            // The FoodClass event then carries the now-empty list.
            EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
            dismiss();
        });
        order_bottom_button.setOnClickListener(v -> {
            // The dialog closes even when no callback was set.
            if (mCallBack != null) {
                mCallBack.confirmOrder();
            }
            dismiss();
        });
        hang_up_order_bt.setOnClickListener(v -> {
            // A missing or empty cart only shows a toast; the dialog stays open in both branches.
            if (CacheData.FOODS == null || CacheData.FOODS.isEmpty()) {
                ToastSimple.show(App.getStr(R.string.hand_up), 2.0);
            } else {
                // Posts a new list holding the same dish objects, so later adds or removes on the
                // shared cart don't change the posted list.
                List<FoodBean> foods = new ArrayList<>(CacheData.FOODS);
                EventBus.getDefault().post(new Event.HangUpOrderClass(foods));
            }
        });
    }

    public void setCallBack(OrderCarCallback callBack) {
        mCallBack = callBack;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
        // Only isAdd 0 shows the hang-up button; any other value hides it.
        if (isAdd == 0) {
            hang_up_order_bt.setVisibility(View.VISIBLE);
        } else {
            hang_up_order_bt.setVisibility(View.GONE);
        }
    }

    public interface OrderCarCallback {
        void confirmOrder();
    }
}
