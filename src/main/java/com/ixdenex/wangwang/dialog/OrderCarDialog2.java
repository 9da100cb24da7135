/*
 * Shows the ordering cart as a full-width sheet at the bottom of the screen, listing the shared
 * CacheData.FOODS list and letting the user change counts and prices, swipe rows away, clear the
 * cart, hang the order up or confirm it. Every edit follows the same path: change the FoodBean in
 * CacheData.FOODS, stamp it with isAdd through setFoodStr, post a FoodFragmentClass event for that
 * food and a FoodClass event with the whole list, reload the adapter from the list, then recompute
 * the footer totals. Other screens receiving these events see the same list and objects. Callers
 * should call setIsAdd after construction to choose whether the hang-up button shows.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.umeng.myrecyclerview.DefaultItemDecoration;
import com.umeng.myrecyclerview.SwipeMenu;
import com.umeng.myrecyclerview.SwipeMenuBridge;
import com.umeng.myrecyclerview.SwipeMenuCreator;
import com.umeng.myrecyclerview.SwipeMenuItem;
import com.umeng.myrecyclerview.SwipeMenuItemClickListener;
import com.umeng.myrecyclerview.SwipeMenuRecyclerView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.OrderCarListRcViewAdapter;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderCarDialog2 extends Dialog {

    private Context mContext;

    private TextView bottom_count_TV;
    private TextView bottom_money_TV;
    private Button order_bottom_button;
    private Button hang_up_order_bt;
    private TextView clear_all_BT;

    private OrderCarListRcViewAdapter mAdapter;
    private SwipeMenuRecyclerView recycler_view;

    private Desk desk;

    /**
     * Mode value written into every food this dialog edits via setFoodStr; 0 also shows the
     * hang-up button, any other value hides it.
     */
    private int isAdd;

    /**
     * Applies the MyAlertDialog theme by delegating, then keeps the context used for the
     * WeighingDialog and FoodNumDialog popups and the swipe-menu sizing.
     */
    public OrderCarDialog2(Context context) {
        this(context, R.style.MyAlertDialog);
        mContext = context;
    }
    /**
     * The content view must be set before initViews looks the widgets up, and initEvent needs
     * those widgets to attach its handlers, so the three init calls keep this order.
     */
    public OrderCarDialog2(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.order_car2);
        initSet();
        initViews();
        initEvent();
    }

    public void setDesk(Desk desk) {
        this.desk = desk;
    }

    /**
     * Removes the decor padding, stretches the window to full width, lets its height follow the
     * content and anchors it to the bottom edge.
     */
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
        hang_up_order_bt= (Button) findViewById(R.id.hang_up_order_bt);

        recycler_view = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.E0E0E0)));
        recycler_view.setSwipeMenuCreator(swipeMenuCreator);
        recycler_view.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The adapter is built on CacheData.FOODS itself, so the positions passed to the callbacks
        // below index directly into that list.
        mAdapter = new OrderCarListRcViewAdapter(getContext(), CacheData.FOODS, R.layout.order_car_item);
        mAdapter.setOrderCarAdapterCallBack(new OrderCarListRcViewAdapter.OrderCarAdapterCallBack() {
            @Override
            public void remove(int position, FoodBean food, int uniType) {
                // Minus is ignored when the count is exactly 1, so a row leaves the cart only by
                // swiping or clearing; a count of 3 becomes 2, while 1 stays 1.
                if (food.getSelectCount() != 1) {
                    CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount()-1);
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    mAdapter.replaceAll(CacheData.FOODS);
                    initButtonText();
                }
            }

            @Override
            public void add(int position, FoodBean food, int uniType) {
                // Plus has no upper bound; each tap adds one to the stored count.
                CacheData.FOODS.get(position).setSelectCount(CacheData.FOODS.get(position).getSelectCount()+1);
                CacheData.FOODS.get(position).setFoodStr(isAdd);
                EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                mAdapter.replaceAll(CacheData.FOODS);
                initButtonText();
            }

            @Override
            public void setPrice(int position, FoodBean food, int uniType) {
                // Opens a numeric input prefilled with the current unit price; on confirmation the
                // text is parsed and stored as the present price of the item at this position.
                WeighingDialog dialog = new WeighingDialog(mContext);
                dialog.setContext(App.getStr(R.string.input_food_price), App.getStr(R.string.input_price));
                dialog.setUnitname(App.getStr(R.string.unit_yuan));
                dialog.setFoodType(4);
                dialog.setContent(food.getUnitPrice());
                dialog.setListener(content -> {
                    // Double.valueOf throws NumberFormatException for text it can't parse, and
                    // nothing in this listener catches it.
                    double price = Double.valueOf(content);
                    CacheData.FOODS.get(position).setPresentPrice(price);   // 设置输入价格
                    CacheData.FOODS.get(position).getCalculatePrice();
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    mAdapter.replaceAll(CacheData.FOODS);
                    initButtonText();
                });

                dialog.show();
            }

            @Override
            public void setCount(int position, FoodBean food, int uniType) {
                // Same input dialog for the quantity, labelled with the food's unit name and
                // prefilled with the current count; the parsed value replaces the count outright,
                // so an amount such as 1.5 is stored as typed.
                WeighingDialog dialog = new WeighingDialog(mContext);
                dialog.setUnitname(food.getUnitName());
                dialog.setContent(food.getSelectCount());
                dialog.setListener(content -> {
                    double count = Double.valueOf(content);
                    CacheData.FOODS.get(position).setSelectCount(count);    // 设置输入数量
                    CacheData.FOODS.get(position).setFoodStr(isAdd);
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    mAdapter.replaceAll(CacheData.FOODS);
                    initButtonText();
                });
                dialog.show();
            }

            @Override
            public void setNum(int position, FoodBean food, int uniType) {
                // Only UNIT_TYPE_1 and UNIT_TYPE_3 open the FoodNumDialog; for any other unit type
                // this tap does nothing.
                if (uniType == AppEnumHelp.UNIT_TYPE_1.getValue() || uniType == AppEnumHelp.UNIT_TYPE_3.getValue()) {
                    FoodNumDialog dialog = new FoodNumDialog(mContext);
                    dialog.setListener(content -> {
                        double count = Double.valueOf(content);
                        CacheData.FOODS.get(position).setSelectCount(count);
                        CacheData.FOODS.get(position).setFoodStr(isAdd);

                        EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                        EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                        mAdapter.replaceAll(CacheData.FOODS);
                        initButtonText();
                    });
                    dialog.show();
                }
            }
        });
        recycler_view.setAdapter(mAdapter);

        // Fills the footer once so the totals match the list as soon as the dialog opens.
        initButtonText();
    }

    /**
     * Gives every row one red right-side swipe item labelled with the delete string, as wide as
     * the x150 dimension and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.x150);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        SwipeMenuItem addItem = new SwipeMenuItem(mContext)
                .setBackground(R.color.F74D47)
                .setText(App.getStr(R.string.delete))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(addItem);
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        int adapterPosition = menuBridge.getAdapterPosition();
        menuBridge.getPosition();

        // The id is read before removal, since afterwards the same index points at the next item
        // or past the end.
        long foodId = CacheData.FOODS.get(adapterPosition).getId();

        CacheData.FOODS.remove(adapterPosition); // 从list中移除Item
        // Removing the last item closes the dialog, but the events, adapter refresh and totals
        // below still run, so listeners receive the empty list.
        if (CacheData.FOODS.isEmpty()) {
            dismiss();
        }
        EventBus.getDefault().post(new Event.FoodFragmentClass(foodId, false));
        EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
        mAdapter.replaceAll(CacheData.FOODS);
        initButtonText();

        recycler_view.smoothCloseMenu();
    };

    /**
     * Writes the item count and the money total, both computed by CacheData from the shared list,
     * into the footer; the money is prefixed by the currency string and a space.
     */
    private void initButtonText() {
        bottom_count_TV.setText(CacheData.calculateAllFoodNum() + "");
        bottom_money_TV.setText(App.getStr(R.string.unit_money) + " " + NumberFormat.dTs(CacheData.calculateAllFoodMoney()));
    }

    private void initEvent() {
        // Each food is announced with a true flag before the list is cleared, because after
        // clear() its id is gone; then the empty list is posted and the dialog closes.
        clear_all_BT.setOnClickListener(v -> {
            for (FoodBean food : CacheData.FOODS){
                EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), true));
            }
            CacheData.FOODS.clear();
            EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
            dismiss();
        });

        // Confirmation goes to the caller's OrderCarCallback if one is set; the dialog closes
        // either way.
        order_bottom_button.setOnClickListener(v -> {
            if (mCallBack != null)
                mCallBack.confirmOrder();
            dismiss();
        });
        hang_up_order_bt.setOnClickListener(v -> {
            // An empty cart only shows a toast; otherwise a new ArrayList holding the same
            // FoodBean objects is posted, so later additions to or removals from CacheData.FOODS
            // don't change the list the event carries.
            if(CacheData.FOODS == null || CacheData.FOODS.isEmpty()) {
                ToastSimple.show(App.getStr(R.string.hand_up), 2);
            } else {
                List<FoodBean> foods = new ArrayList<>(CacheData.FOODS);
                EventBus.getDefault().post(new Event.HangUpOrderClass(foods));
            }
        });
    }

    private OrderCarCallback mCallBack;

    public void setCallBack(OrderCarCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * Must run after construction, since it toggles the button initViews looked up; the value is
     * also applied to every later edit.
     */
    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
        if(isAdd==0){
            hang_up_order_bt.setVisibility(View.VISIBLE);
        }else{
            hang_up_order_bt.setVisibility(View.GONE);
        }
    }

    public interface OrderCarCallback {
        void confirmOrder();
    }
}
