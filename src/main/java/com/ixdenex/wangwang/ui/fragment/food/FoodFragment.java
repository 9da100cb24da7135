/*
 * Shows the dishes of one food type in a grid and opens an order dialog when one is tapped.
 * getData reads the type and an add flag from the arguments, sets the title and calls resetFood.
 * resetFood clears the session cache, queries the type's FoodBean rows sorted by sort id and
 * passes them to setFoodList, which rebuilds the adapter. EventBus events either patch one dish's
 * count or reload the list, and the list also reloads whenever the fragment is shown again.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.base.s;
import com.calrovel.util.TextUtils;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.FoodRecyclerViewAdapter;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.db.FoodBeanDao;
import com.ixdenex.wangwang.dialog.FoodRemarkDialog;
import com.ixdenex.wangwang.dialog.PackageFoodDialog;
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

public class FoodFragment extends BaseFragment {


    @BindView(R.id.title_text_view)
    TextView title_text_view; //标题
    @BindView(R.id.food_rc_view)
    RecyclerView food_rc_view;//菜品recycle

    /**
     * Food type whose dishes are listed; its food type and id are the two query keys in resetFood.
     */
    private FoodTypeBean data;
    @Inject
    FoodPresent present;
    private FoodRecyclerViewAdapter adapter;
    /**
     * Last list passed to setFoodList, never null after that call; onEventMainThread walks it to
     * find a dish's adapter position.
     */
    private List<FoodBean> foodList;

    private FoodBean food;
    /**
     * Forwarded unchanged to each dialog through setIsAdd; 0 when the bundle has no isAdd key.
     */
    private int isAdd;


    /**
     * The keys used here must match the ones getData reads back.
     */
    public static FoodFragment newInstance(FoodTypeBean data, int isAdd) {
        FoodFragment f = new FoodFragment();
        Bundle args = new Bundle();
        args.putSerializable("foodtypebean", data);
        args.putInt("isAdd", isAdd);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_food;
    }

    @Override
    protected void initDagger() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        // Paired with the unregister in onDestroyView; both @Subscribe handlers depend on it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents(final View rootView) {
        TextUtils.setTextSize(R.dimen.text_size30, R.dimen.text_size34, title_text_view);
        getData();

    }

    private void getData() {
        Bundle arg = getArguments();
        if (arg != null) {
            data = (FoodTypeBean) arg.getSerializable("foodtypebean");
            isAdd = arg.getInt("isAdd", 0);

            if (data == null) {
                return;
            }
        }
        title_text_view.setText(data.getFoodTypeName());//赋值标题
        resetFood();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        present.detachView();
        EventBus.getDefault().unregister(this);
    }


    public void setFoodList(List<FoodBean> foodBeanList) {

        if (foodBeanList != null && foodBeanList.size() > 0) {


            // A missing preference counts as "normal".
            String fontSize = PreferenceManager.getDefaultSharedPreferences(s.app()).getString("textSize", "normal");
            /**字体为normal时菜品列表为3列，否则为2列*/
            if (fontSize.equals("normal"))
                food_rc_view.setLayoutManager(new GridLayoutManager(s.app(), 3));
            else
                food_rc_view.setLayoutManager(new GridLayoutManager(s.app(), 2));
            // A new adapter is built on every reload, replacing the one that onEventMainThread
            // notifies by position.
            adapter = new FoodRecyclerViewAdapter(getActivity());

            adapter.setData(foodBeanList);
            food_rc_view.setAdapter(adapter);
            adapter.setOnItemClickListener((itemView, position, food) -> {
                // Dishes flagged as cleared open no dialog, and a food type matching neither enum
                // value is ignored.
                this.food = food;
                if (!this.food.getIsClear()) {//不是清空 则弹出对话框
                    if (this.food.getFoodType() == AppEnumHelp.FOOD_TYPE_1.getValue()) {//单品
                        FoodRemarkDialog dialog = new FoodRemarkDialog(getActivity(), this.food, false);//创建dialog
                        dialog.setIsAdd(isAdd);
                        dialog.show();

                    } else if (this.food.getFoodType() == AppEnumHelp.FOOD_TYPE_2.getValue()) {//套餐
                        PackageFoodDialog dialog = new PackageFoodDialog(getActivity(), this.food, false);
                        dialog.setIsAdd(isAdd);
                        dialog.show();
                    }
                }
            });
        } else {
            // An empty or null list detaches the adapter so the grid is blank; the adapter field
            // keeps its old value.
            food_rc_view.setAdapter(null);
        }
        // Stored even when empty so the event handler can iterate without a null check.
        foodList = foodBeanList == null ? new ArrayList<FoodBean>() : foodBeanList;
    }


    /**
     * 通知刷新点餐
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Event.FoodFragmentClass nameClass) {
        // position counts entries in the same list given to setData, so it matches the adapter
        // order. For example, a foodId matching the third entry notifies position 2. Only the
        // first match is updated, and nothing is redrawn if no dish matches.
        int position = 0;
        for (FoodBean k : foodList) {
            if (k.getId().longValue() == nameClass.foodId) {
                if (nameClass.isClearAll) {
                    k.setShowCount(0);
                } else {
                    k.setShowCount(CacheData.calculateOneFoodNum(nameClass.foodId));//CacheData计算一个菜品的个数
                }
                adapter.notifyItemChanged(position);
                break;
            }
            position++;
        }

    }

    /**
     * 重新显示时刷新菜品
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloading on show picks up counts that changed while the fragment was hidden.
        if (!hidden) {
            resetFood();
        }
    }

    private void resetFood() {
        // Clearing the session's identity cache makes the query return rows freshly read from the
        // database instead of cached entity instances, so counts changed elsewhere are seen.
        DBManager.get().getDaoSession().clear();
        List<FoodBean> foodBeanList = DBManager.get().getDaoSession().getFoodBeanDao().queryBuilder()
                .where(FoodBeanDao.Properties.FoodType.eq(data.getFoodType()),
                        FoodBeanDao.Properties.FoodTypeId.eq(data.getId()))
                .orderAsc(FoodBeanDao.Properties.FoodSortId)
                .list();
        setFoodList(foodBeanList);
    }

    /**
     * Reloads the whole list, unlike onEventMainThread, which patches one item.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateOneFoodFinish(Event.upFoodFragment o) {
        resetFood();
    }
}
