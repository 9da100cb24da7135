/*
 * Lets the user find dishes by typing a Chinese name fragment or Latin initials, shows up to nine
 * matches as tappable tiles, and opens the cart or the confirmation flow from a bottom bar. Foods
 * are read once from the local database, and each text change filters that list through
 * getFilterFoods and rebuilds the tiles in addViews. Cart contents live in CacheData, and EventBus
 * events keep tile counts, bottom totals and the search box in step with dialogs elsewhere. Bus
 * registration happens during injection and is undone in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.searchfood;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.net.Api;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.AvgFlowLayout;
import com.calrovel.widget.RoundFrameLayout;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.FoodRemarkDialog;
import com.ixdenex.wangwang.dialog.OrderCarDialog2;
import com.ixdenex.wangwang.dialog.PackageFoodDialog;
import com.ixdenex.wangwang.guests.NumberGuestsActivity;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.Desk;
import com.ixdenex.wangwang.share.Event;
import com.ixdenex.wangwang.ui.activity.confirmorder.ConfirmOrderActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 首页搜索食品页面
 */
public class SearchFoodActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_ET)
    AutoCompleteTextView center_ET;
    @BindView(R.id.bottom_LL)
    LinearLayout bottom_LL;
    @BindView(R.id.bottom_left_LL)
    LinearLayout bottom_left_LL;
    @BindView(R.id.bottom_count_TV)
    TextView bottom_count_TV;
    @BindView(R.id.bottom_money_TV)
    TextView bottom_money_TV;

    @BindView(R.id.order_bottom_button)
    Button order_bottom_button;
    @BindView(R.id.wrap_view)
    AvgFlowLayout wrapView;

    @Inject
    Api api;
    /**
     * Created on the first tap of the cart area. Until then, onResume skips refocusing the search
     * box.
     */
    private OrderCarDialog2 orderCarDialog;//购物车详情dialog

    private Desk desk;//客位数
    private int guests = 0;//人数
    private OrderMain orderMain;//如果有值那么当前 就是点的加菜按钮 修改人数那就是修改订单
    private int isAdd; // 0 代表是首次点餐，  1 代表是加菜。
    private boolean isModify = false;//是否是修改订单(加菜)

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_food;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Registering here, before views are set up, lets the @Subscribe methods below receive
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores focus, keyboard and an empty search box on return, but only once the cart
        // dialog exists and is not showing.
        if (orderCarDialog != null && !orderCarDialog.isShowing()) {
            center_ET.requestFocus();
            InputMethodUtils.show(this, center_ET);
            center_ET.setText("");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run after views are bound, because it subscribes to center_ET's text changes.
        getAllFoods();
        eventClick(left_IV).subscribe(aVoid -> finish());

        // 搜索
        center_ET.setThreshold(1);//该参数default=2，输入2个字符才开始匹配
        center_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); // 输入法显示英文字母键盘

        // 获取上界面参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            desk = (Desk) bundle.getSerializable("desk");
            guests = bundle.getInt("guests");
            orderMain = (OrderMain) bundle.getSerializable("orderMain");
            isModify = bundle.getBoolean("isModify", false);
        }
        // isAdd comes from whether an existing order was passed in, and it is handed to every
        // dialog opened from this screen.
        if (orderMain == null) {
            isAdd = 0;// null 为 首次点餐
        } else {
            isAdd = 1;
        }

        showBottomViews();// 显示底部 购物车信息
        // Each tap builds a fresh cart dialog. When the dialog confirms, person switch 0 goes
        // straight to order confirmation. Otherwise a guest count of 0 first routes to the
        // guest-count screen.
        eventClick(bottom_left_LL).subscribe(view -> {
            orderCarDialog = new OrderCarDialog2(this);
            orderCarDialog.setIsAdd(isAdd);// 传递是否是加菜状态
            orderCarDialog.setCallBack(() -> {
                if (Share.get().getPersonSwitch() == 0) {
                    ConfirmOrderActivity.startActivity(this, guests, desk, orderMain);
                } else if (guests == 0) {
                    NumberGuestsActivity.startActivity(this, desk, orderMain);
                } else {
                    ConfirmOrderActivity.startActivity(this, guests, desk, orderMain);
                }
            });
            // Posting an empty food name makes clearResult reset the search box without showing
            // the success message.
            orderCarDialog.setOnDismissListener(dialogInterface -> {
                EventBus.getDefault().post(new Event.ClearSearchResult(""));
            });
            orderCarDialog.show();
        });
        //提交订单
        eventClick(order_bottom_button).subscribe(v -> {
            // 如果是状态一
            if (!isModify) {
                // When not editing, switch value 0 skips the guest count. Switch value 1 asks for
                // it only on a first order that has no count yet. Any other switch value does
                // nothing.
                if (Share.get().getPersonSwitch() == AppEnumHelp.PERSON_SWITCH_0.getValue()) {
                    EventBus.getDefault().post(new Event.OrderConfrimGuests(guests));
                    ConfirmOrderActivity.startActivity(this, guests, desk, orderMain);
                } else if (Share.get().getPersonSwitch() == AppEnumHelp.PERSON_SWITCH_1.getValue()) {
                    if (isAdd == 0 && guests == 0) {// 如果 首次点餐人数 为0，那么加菜就一定还没有输入人数
                        NumberGuestsActivity.startActivity(this, desk, orderMain);
                    } else {
                        EventBus.getDefault().post(new Event.OrderConfrimGuests(guests));
                        ConfirmOrderActivity.startActivity(this, guests, desk, orderMain);
                    }
                }
            }
            // 如果是状态二  点多个点 然后修改订单（加菜）
            else {
                // In edit mode the screen only signals the modify flow and closes, instead of
                // opening confirmation.
                EventBus.getDefault().post(new Event.ModifyAddFodd());
                finish();
            }
        });
    }

    /**
     * 判断底部显示部分
     */
    private void showBottomViews() {
        // The bar is shown only while the cached cart holds at least one entry, and its count and
        // money are CacheData totals.
        if (CacheData.FOODS != null && !CacheData.FOODS.isEmpty()) {
            if (!bottom_LL.isShown()) {
                bottom_LL.setVisibility(View.VISIBLE);
            }
            bottom_count_TV.setText(CacheData.calculateAllFoodNum() + "");
            bottom_money_TV.setText(NumberFormat.dTs(CacheData.calculateAllFoodMoney()));
        } else {
            bottom_LL.setVisibility(View.GONE);
        }
    }

    public void getAllFoods() {
        // The list is queried once and captured by the subscription below, so every keystroke
        // filters this same snapshot.
        List<FoodBean> foods = DBManager.get().getDaoSession().getFoodBeanDao().queryBuilder().list();

        RxTextView.afterTextChangeEvents(center_ET).subscribe(event -> {
            String key = event.view().getText().toString().trim();
            // Trimmed empty input hides the tile area but leaves the old tiles in it.
            if (!key.isEmpty()) {
                wrapView.setVisibility(View.VISIBLE);
                ArrayList<FoodBean> foodBeanList = getFilterFoods(key, foods);
                // At most nine tiles are shown: with 14 matches, only the first nine in ranked
                // order are passed on.
                addViews(foodBeanList.size() > 9 ? foodBeanList.subList(0, 9) : foodBeanList);
            } else {
                wrapView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void addViews(List<FoodBean> datas) {
        // An empty result shows a two-second notice and hides the area. Previous tiles are removed
        // only when there is something new to show.
        if (datas != null && datas.size() > 0) {
            wrapView.removeAllViews();
            for (FoodBean foodBean : datas) {
                View wrapItem = LayoutInflater.from(this).inflate(R.layout.wrap_item, null);
                FrameLayout fl_food_item = (FrameLayout) wrapItem.findViewById(R.id.fl_food_item);
                RoundTextView foodName_tv = (RoundTextView) wrapItem.findViewById(R.id.wrap_text_view1);
                RoundTextView foodPrice_tv = (RoundTextView) wrapItem.findViewById(R.id.wrap_text_view2);
                ImageView shouqin_iv = (ImageView) wrapItem.findViewById(R.id.wrap_IV); // 售罄图标

                RoundTextView food_count_tv = (RoundTextView) wrapItem.findViewById(R.id.food_count_tv); // 当前商品 选中的数量
                ImageView choice_iv = (ImageView) wrapItem.findViewById(R.id.choice_iv); // 选中状态背景

                RoundFrameLayout father_background_FL = (RoundFrameLayout) wrapItem.findViewById(R.id.father_background_FL);
                fl_food_item.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.x216));
                // The food id tag lets onEventMainThread find this tile later through
                // findViewWithTag.
                wrapItem.setTag(foodBean.getId());
                foodName_tv.setText(foodBean.getFoodName().trim());
                // Each display sets the first spec and the first specification as the selection on
                // the FoodBean itself, which is the same object held in the snapshot list.
                if (!(foodBean.getFoodSpecModelList() == null || foodBean.getFoodSpecModelList().isEmpty())) {
                    foodBean.setSelectFoodSpecEntity(foodBean.getFoodSpecModelList().get(0));
                }
                if (!(foodBean.getFoodSpecificationList() == null || foodBean.getFoodSpecificationList().isEmpty())) {
                    foodBean.setSelectFoodSpecificationEntity(foodBean.getFoodSpecificationList().get(0));
                }

                // Unit type 2 shows the formatted price followed by "/" and the unit name, for
                // example "/kg" for unit "kg". Type 4 shows a fixed string instead of a number,
                // and all other types show the formatted price alone.
                if (foodBean.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) {
                    foodPrice_tv.setText(NumberFormat.dTs(foodBean.getCalculatePrice()) + "/" + foodBean.getUnitName());
                } else if (foodBean.getUnitType() == AppEnumHelp.UNIT_TYPE_4.getValue()) {
                    foodPrice_tv.setText(App.getStr(R.string.cur_price));
                } else {
                    foodPrice_tv.setText(NumberFormat.dTs(foodBean.getCalculatePrice()));
                }

                // Sold-out tiles are dimmed to 20% opacity and get no click handler, so they
                // cannot be ordered from here.
                if (foodBean.getIsClear()) {
                    shouqin_iv.setVisibility(View.VISIBLE); // 售罄显示
                    father_background_FL.setAlpha(0.2f);
                } else {
                    shouqin_iv.setVisibility(View.GONE);// 把售罄给去掉
                    // 显示选中数量
                    if (CacheData.calculateOneFoodNum(foodBean.getId()) != 0) {
                        food_count_tv.setText(CacheData.calculateOneFoodNum(foodBean.getId()) + "");
                        food_count_tv.setVisibility(View.VISIBLE);
                        choice_iv.setVisibility(View.VISIBLE);
                    }

                    // Food type 1 opens the single-dish remark dialog and type 2 opens the package
                    // dialog. Any other type ignores the tap.
                    this.eventClick(wrapItem).subscribe(v -> {
                        if (foodBean.getFoodType() == AppEnumHelp.FOOD_TYPE_1.getValue()) {
                            FoodRemarkDialog dialog = new FoodRemarkDialog(SearchFoodActivity.this, foodBean, false);
                            dialog.setIsAdd(isAdd);
                            dialog.show();
                        } else if (foodBean.getFoodType() == AppEnumHelp.FOOD_TYPE_2.getValue()) {
                            PackageFoodDialog dialog = new PackageFoodDialog(SearchFoodActivity.this, foodBean, false);
                            dialog.setIsAdd(isAdd);
                            dialog.show();
                        }
                    });
                }
                wrapView.addView(wrapItem);
            }
        } else {
            showMessage(App.getStr(R.string.search_result_null), 2.0);
            wrapView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates only a tile currently on screen, and ignores the event if that food is not among the
     * shown results. The count is re-read from CacheData rather than taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.FoodFragmentClass nameClass) {
        FrameLayout view = (FrameLayout) wrapView.findViewWithTag(nameClass.foodId);
        if (null != view) {
            changeViews(view, CacheData.calculateOneFoodNum(nameClass.foodId), nameClass.isClearAll);
        }
    }

    /**
     * Any cart change recomputes the bottom bar from CacheData.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refrshData(Event.FoodClass food) {
        showBottomViews();
    }

    /**
     * isClearAll hides the badge even when CacheData still reports a count. Otherwise a count of 0
     * hides the badge and a positive count shows it, e.g. 3 shows "3".
     */
    private void changeViews(FrameLayout view, int foodNum, boolean isClearAll) {
        RoundTextView food_count_tv = (RoundTextView) view.findViewById(R.id.food_count_tv);
        ImageView choice_iv = (ImageView) view.findViewById(R.id.choice_iv);

        if (isClearAll || foodNum == 0) {
            food_count_tv.setText("");
            choice_iv.setVisibility(View.GONE);
            food_count_tv.setVisibility(View.GONE);
        } else {
            food_count_tv.setText(foodNum + "");
            choice_iv.setVisibility(View.VISIBLE);
            food_count_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点餐成功提示，并清空搜索框
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void clearResult(Event.ClearSearchResult clearSearchResult) {
        // A non-empty food name marks a dish just ordered. An empty one, posted when the cart
        // dialog is dismissed, only resets the box.
        if (!clearSearchResult.foodName.equals("")) {
            showMessage(App.getStr(R.string.order_food_success), 3.0);
        }
        // Clearing the text fires the text-change subscription with an empty key, which hides the
        // tiles.
        center_ET.requestFocus();
        InputMethodUtils.toggle(this);
        center_ET.setText("");
    }

    private ArrayList<FoodBean> getFilterFoods1(String key, List<FoodBean> datas) {
        ArrayList<FoodBean> filterDatas = new ArrayList<>();
        List<String> firstLetters = new ArrayList<>();
        List<String> likeLetters = new ArrayList<>();
        List<String> chinese = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            filterDatas = (ArrayList<FoodBean>) datas;
        } else {
            filterDatas.clear();

            for (FoodBean data : datas) {
                if (key.matches("[\\u4e00-\\u9fa5]+")) {
                    if (data.getFoodName().contains(key)) {

                    }
                }
            }
        }
        return filterDatas;
    }

    /**
     * Ranks foods that match key. A key of Latin letters only is matched, case-sensitively,
     * against each food's getShouZiMu value; any other key is matched against the name. Prefix
     * matches come first, then the other matches in list order, and zero or one match returns at
     * once. For example, key "ji" over "jdj", "xji" and "jij" keeps "xji" and "jij", then orders
     * "jij" before "xji".
     */
    private ArrayList<FoodBean> getFilterFoods(String key, List<FoodBean> datas) {
        ArrayList<FoodBean> result = new ArrayList<>();
        List<FoodBean> list = new ArrayList<>();
        list.addAll(datas);
        int outCode = 0;
        // outCode records which field was searched, so the ordering passes below compare that same
        // field.
        if (key.matches("[a-zA-Z]+")) {
            outCode = 2;
            for (FoodBean foodBean : list) {
                if (foodBean.getShouZiMu().contains(key)) {
                    result.add(foodBean);
                }
            }
            if (result.size() <= 1) {
                return result;
            }
            list.clear();
            list.addAll(result);
        } else {
            outCode = 3;
            for (FoodBean foodBean : list) {
                if (foodBean.getFoodName().contains(key)) {
                    result.add(foodBean);
                }
            }
            if (result.size() <= 1) {
                return result;
            }

            list.clear();
            list.addAll(result);
        }

        // Starts a fresh list, so the ordering passes rebuild result from the filtered matches
        // only.
        result = new ArrayList<>();
        for (FoodBean foodBean : list) {
            if (outCode == 3 && foodBean.getFoodName().startsWith(key)) {
                result.add(foodBean);
            } else if (outCode == 2 && foodBean.getShouZiMu().startsWith(key)) {
                result.add(foodBean);
            }
        }

        // Second pass appends the matches that do not start with the key, keeping their snapshot
        // order.
        for (FoodBean foodBean : list) {
            if (outCode == 3 && !foodBean.getFoodName().startsWith(key) && foodBean.getFoodName().contains(key)) {
                result.add(foodBean);
            } else if (outCode == 2 && !foodBean.getShouZiMu().startsWith(key)) {
                result.add(foodBean);
            }
        }

        // For keys of two or more characters, each key character must appear in order with at
        // least one character between neighbours. For example, "ab" builds a pattern like ".*a+.+b.*", which
        // matches "axb" but not "ab".
        int length = key.length();
        if (length > 1) {
            for (FoodBean dataBean : list) {
                StringBuilder pattenStr = new StringBuilder();
                pattenStr.append(".*");
                for (int i = 0; i < length; i++) {
                    if (i == length - 1) {
                        // Pattern.quote keeps characters such as '.' or '+' in the key literal
                        // inside the regex.
                        pattenStr.append("(?:" + Pattern.quote(key.substring(i, i + 1)) + ").*");
                    } else {
                        pattenStr.append("(?:" + Pattern.quote(key.substring(i, i + 1)) + ")+.+");
                    }
                }
                if (outCode == 3 && dataBean.getFoodName().matches(pattenStr.toString())) {
                    // The contains check stops a food from being listed twice when an earlier pass
                    // already added it.
                    if (!result.contains(dataBean)) {
                        result.add(dataBean);
                    }
                } else if (outCode == 2 && dataBean.getShouZiMu().matches(pattenStr.toString())) {
                    if (!result.contains(dataBean)) {
                        result.add(dataBean);
                    }

                }
            }
        }
        L.d(result.toString());
        return result;
    }
}
