/*
 * Shows the foods of one food type as a grid read from the local greenDAO database, filtered by
 * the type's food type and id and ordered by sort id. The list is reloaded whenever the fragment
 * is shown again or an upFoodFragment event arrives. Tapping an item asks the presenter to flip
 * that food's clear flag, and the presenter then calls refreshView. initDagger attaches the
 * presenter and registers with EventBus, and onDestroyView undoes both.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.base.s;
import com.calrovel.util.TextUtils;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FoodRecyclerViewAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EvaluateFoodFragment extends BaseFragment implements EvaluateFoodContract.View {


    @BindView(R.id.title_text_view)
    TextView title_text_view;
    @BindView(R.id.food_rc_view)
    RecyclerView food_rc_view;

    /**
     * Collects every tapped item view in tap order, and the same view can be added more than once.
     */
    private List<View> recyclerViewItemList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_food;
    }

    /**
     * Passes the food type through the arguments bundle under "foodtypebean", which getData reads
     * back when the views are set up.
     */
    public static EvaluateFoodFragment newInstance( FoodTypeBean bean) {
        EvaluateFoodFragment fragment = new EvaluateFoodFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("foodtypebean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    EvaluateFoodPresent present;
    private FoodTypeBean data;

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        present.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents(android.view.View rootView) {
        recyclerViewItemList = new ArrayList<>();
        TextUtils.setTextSize(  R.dimen.text_size30, R.dimen.text_size34, title_text_view);
        getData();
    }


    /**
     * Loads the food type from the arguments, titles the screen with it and fills the grid. If the
     * bundle holds no food type, it returns before touching the views.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (FoodTypeBean) bundle.getSerializable("foodtypebean");
            if (data == null) {
                return;
            }
        }
        title_text_view.setText(data.getFoodTypeName());

        resetFood();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the layout manager and adapter on every call, so each reload picks up the current
     * "textSize" preference.
     */
    @Override
    public void setFoodList(List<FoodBean> foodBeanList) {
        //默认字体大小每行三个，其他字体每行两个
        String textStyle = PreferenceManager.getDefaultSharedPreferences(s.app()).getString("textSize", "normal");
        if (textStyle.equals("normal")) {
            food_rc_view.setLayoutManager(new GridLayoutManager(s.app(),3));
        } else {
            food_rc_view.setLayoutManager(new GridLayoutManager(s.app(), 2));
        }
        adapter = new FoodRecyclerViewAdapter(getActivity());
        adapter.setData(foodBeanList);
        food_rc_view.setAdapter(adapter);
        // The presenter mutates the tapped FoodBean in place, so refreshView only has to redraw
        // the same list.
        adapter.setOnItemClickListener((view1, position, data) -> {
            recyclerViewItemList.add(view1);
            subscription = present.setClearFood( data);
        });
    }

    @Override
    public void refreshView() {
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fragments that are hidden and shown again do not recreate their views, so this is where the
     * list is re-read from the database.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resetFood();
        }
    }

    private FoodRecyclerViewAdapter adapter;
    /**
     * Clearing the DaoSession drops its cached entities, so the query reads rows as they are
     * stored now rather than objects loaded earlier. For example, a food whose sort id changed in
     * the database shows up in its new position.
     */
    private void resetFood() {
        DBManager.get().getDaoSession().clear();
        List<FoodBean> foodBeanList = DBManager.get().getDaoSession().getFoodBeanDao().queryBuilder()
                .where(FoodBeanDao.Properties.FoodType.eq(data.getFoodType()), FoodBeanDao.Properties.FoodTypeId.eq(data.getId()))
                .orderAsc(FoodBeanDao.Properties.FoodSortId)
                .list();
        setFoodList(foodBeanList);
    }

    /**
     * Runs on the main thread because resetFood replaces the adapter and layout manager.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateOneFoodFinish(Event.upFoodFragment event) {
        resetFood();
    }
}
