/*
 * Lists the dishes of a set package with name, count, price and a collapsible area of selectable
 * remark tags. Each remark's selected flag lives on its FoodRemarkEntity, so toggling a tag
 * updates the entity, restyles the tag and writes the row's selected-remark list back to the dish
 * with setSelectFoodRemarks. Whether the remark area is shown depends on the dish's isOpen flag;
 * when closed, the area is hidden and given a negative bottom margin equal to its measured height.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.AvgFlowLayout;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.response.entity.FoodRemarkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品列表适配器
 */
public class PackageListItemAdapter extends BaseAdapter {
    private List<FoodPackageInfoEntity> mList;
    private Context mContext;
    /**
     * Used to size the remark area to the screen width before measuring it.
     */
    private DisplayMetrics mDisplayMetrics;
    private LayoutInflater mInflater;

    public PackageListItemAdapter(Context context, List<FoodPackageInfoEntity> list) {
        mList = list;
        mContext = context;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int mPosition = -1;

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the item layout and caches its four views in the tag; reused rows get
        // them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.food_package_list_item, null);
            viewHolder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.ll_remarks = (LinearLayout) convertView.findViewById(R.id.ll_remarks);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        final FoodPackageInfoEntity item = mList.get(position);
        viewHolder.tv_food_name.setText(item.getFoodName());
        // The price text is the unit_money prefix, then the formatted package money, then the
        // unit_yuan suffix.
        viewHolder.tv_count.setText(item.getPackageInfoCount() + App.getStr(R.string.unit_portion));
        viewHolder.tv_price.setText(App.getStr(R.string.unit_money) + NumberFormat.dTs(item.getPackageInfoMoney()) + App.getStr(R.string.unit_yuan));
        // A per-bind list seeded with the remarks already selected; this row's click handlers add
        // to it and remove from it, then hand it to the dish.
        final List<FoodRemarkEntity> foodRemarkEntities = new ArrayList<>();
        // Clears the tags of the previous dish when the row view is reused.
        viewHolder.ll_remarks.removeAllViews();
        if (item.getPackageRemarks() != null && !item.getPackageRemarks().isEmpty()) {
            View childrenView = mInflater.inflate(R.layout.food_package_remarks_layout, null);
            // The ViewStub is inflated to obtain the AvgFlowLayout that holds the tags.
            ViewStub vs_ramarks = (ViewStub) childrenView.findViewById(R.id.vs_ramarks);
            AvgFlowLayout mFlowLayout = (AvgFlowLayout) vs_ramarks.inflate().findViewById(R.id.fg_ramack);
            for (final FoodRemarkEntity foodRemarkEntity : item.getPackageRemarks()) {
                LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_set_meal_food_category_textview, null);
                final TextView tv_remark = (TextView) view.findViewById(R.id.tv_remark);
                tv_remark.setText(foodRemarkEntity.getName());
                tv_remark.setTextColor(mContext.getResources().getColor(R.color.F74D47));
                tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.textview_selected_normol));
                // Selection survives rebinding because it is read from the entity, which the click
                // handler updates.
                if (foodRemarkEntity.getSelect()) {
                    L.e("A选择的item" + item.getId());
                    foodRemarkEntities.add(foodRemarkEntity);
                    tv_remark.setTextColor(mContext.getResources().getColor(R.color.FFFFFF));
                    tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.textview_selected));
                }

                // Toggles the remark: flips the entity flag, swaps colour and background, updates
                // the list and stores the list on the dish. The dish receives the list only on a
                // tap; binding alone does not call setSelectFoodRemarks.
                tv_remark.setOnClickListener(v -> {
                    if (foodRemarkEntity.getSelect()) {
                        tv_remark.setTextColor(mContext.getResources().getColor(R.color.F74D47));
                        tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.textview_selected_normol));
                        foodRemarkEntity.setSelect(false);
                        foodRemarkEntities.remove(foodRemarkEntity);
                    } else {
                        tv_remark.setTextColor(mContext.getResources().getColor(R.color.FFFFFF));
                        tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.textview_selected));
                        foodRemarkEntity.setSelect(true);
                        foodRemarkEntities.add(foodRemarkEntity);
                    }
                    L.e("B选择的item" + item.getId());
                    item.setSelectFoodRemarks(foodRemarkEntities);
                });
                // Detaches the TextView from the LinearLayout it was inflated into, since a view
                // that already has a parent cannot be added to the flow layout.
                view.removeAllViews();
                mFlowLayout.addView(tv_remark);
            }
            viewHolder.ll_remarks.addView(childrenView);
        }

        final LinearLayout childrenLayout = (LinearLayout) convertView.findViewById(R.id.ll_remarks);
        // Measures the remark area at exactly the screen width less 10 dp; for example, 1080 px
        // wide at density 3 gives 1050 px. A height spec of 0 equals MeasureSpec.UNSPECIFIED, so
        // the height is whatever the content needs.
        int width = (int) (mDisplayMetrics.widthPixels - (mDisplayMetrics.density * 10));
        int widthSpecs = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int heightSpecs = 0;
        childrenLayout.measure(widthSpecs, heightSpecs);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childrenLayout
                .getLayoutParams();
        // Open dishes show the area with no margin; closed ones hide it and set the bottom margin
        // to minus its measured height, so a 120 px area gets a bottom margin of -120.
        if (item.isOpen()) {
            params.bottomMargin = 0;
            childrenLayout.setVisibility(View.VISIBLE);
        } else {
            params.bottomMargin = -childrenLayout.getMeasuredHeight();
            childrenLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_food_name;
        public TextView tv_count;
        public TextView tv_price;
        public LinearLayout ll_remarks;
    }
}
