/*
 * Shows a left list of food types and a right pane that holds one fragment per type, and switches
 * the pane when a row is chosen. Injection attaches the presenter, setup asks it for the type
 * list, and the presenter's callback into setFoodTypeList builds the fragments and the adapter and
 * adds the first fragment. The fragments list and the adapter rows are filled in the same order,
 * so row n always maps to fragment n.
 */
package com.ixdenex.wangwang.ui.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FoodListTypeAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;
import com.ixdenex.wangwang.ui.fragment.evaluate.EvaluateFoodFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EvaluateActivity extends BaseActivity implements OrderContract.View {
    @Inject
    OrderPresent present;
    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.order_left_list_view)
    ListView order_left_list_view;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> foodTypeNames;
    private FoodListTypeAdapter leftAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The presenter answers by calling setFoodTypeList on this view, so the view must be
        // attached before getFoodTypeList is requested.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        loadFoodListType();
        bindClick();
    }

    private void initView() {
        center_TV.setText(App.getStr(R.string.gu_qing_button_hint));
    }

    private void loadFoodListType() {
        // This only starts the request; the list arrives later through setFoodTypeList.
        subscription = present.getFoodTypeList();
    }

    private void bindClick() {
        eventClick(left_IV).subscribe(aVoid ->
                close());
    }

    @Override
    public void setFoodTypeList(List<FoodTypeBean> foodTypeList) {
        // Both lists are rebuilt on each call, so a repeated call replaces the earlier fragments
        // instead of appending to them.
        fragments = new ArrayList<>();
        foodTypeNames = new ArrayList<>();
        // For null or empty input both lists stay empty, the adapter is still set with no rows,
        // and no fragment is added to the pane.
        if (foodTypeList == null || foodTypeList.isEmpty()) {
        } else {
            for (FoodTypeBean entity : foodTypeList) {
                foodTypeNames.add(entity.getFoodTypeName());
                EvaluateFoodFragment foodFragment = EvaluateFoodFragment.newInstance(entity);
                fragments.add(foodFragment);
            }
        }
        leftAdapter = new FoodListTypeAdapter(this, foodTypeNames, R.layout.food_list_type_item);
        leftAdapter.setFoodTypes(foodTypeList);
        // The callback receives the previously selected row and the new one, and both index into
        // fragments. For example, tapping row 2 while row 0 is showing hides fragments[0] and
        // shows or adds fragments[2].
        leftAdapter.setItemCallBack((mPosition, position) -> {
            order_left_list_view.smoothScrollToPosition(position);
            switchContent(fragments.get(mPosition), fragments.get(position));
        });
        order_left_list_view.setAdapter(leftAdapter);
        order_left_list_view.setVerticalScrollBarEnabled(false);
        if (!fragments.isEmpty()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_right_view, fragments.get(0)).commit();
        }
    }

    /**
     * A fragment is added only the first time it is shown and is only shown after that, so each
     * fragment keeps its state across switches.
     */
    public void switchContent(Fragment  from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            transaction.hide(from).add(R.id.order_right_view, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }
}
