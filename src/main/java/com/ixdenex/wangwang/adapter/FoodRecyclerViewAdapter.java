/*
 * Binds FoodBean items into tiles. Each tile shows the name, a price whose form depends on the
 * unit type, a count badge and a dimmed sold-out look, and it forwards clicks to
 * OnItemClickListener. Tile width depends on the "textSize" preference, which is read once when
 * the adapter is built. The badge count is taken again from the shared CacheData.FOODS cart,
 * matched by food id. Each bound view is tagged with the food id and posted on EventBus. setData
 * must be called before the RecyclerView asks for the count, because getItemCount reads mFoods
 * directly.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.base.s;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.TextUtils;
import com.calrovel.widget.RoundFrameLayout;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.response.bean.FoodBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FoodRecyclerViewAdapter extends RecyclerView.Adapter<FoodRecyclerViewAdapter.MyViewHolder> {

    private List<FoodBean> mFoods;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    private LayoutInflater layoutInflater;

    /**
     * Read during construction only, so a later preference change takes effect only in a new
     * adapter.
     */
    private SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(s.app());
    private String textSize = sp.getString("textSize", "normal");

    public FoodRecyclerViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<FoodBean> mFoods) {
        this.mFoods = mFoods;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item XML root are not applied at
        // this step.
        View view = layoutInflater.inflate(R.layout.wrap_item, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind resets the food's chosen spec and specification to the first entry of each
        // list, which changes the shared FoodBean.
        FoodBean food = mFoods.get(position);
        if (food.getFoodSpecModelList() != null && !food.getFoodSpecModelList().isEmpty()) {
            food.setSelectFoodSpecEntity(food.getFoodSpecModelList().get(0));
        }
        if (food.getFoodSpecificationList() != null && !food.getFoodSpecificationList().isEmpty()) {
            food.setSelectFoodSpecificationEntity(food.getFoodSpecificationList().get(0));
        }
        holder.foodName_tv.setText(food.getFoodName());
        // UNIT_TYPE_2 shows the price, then "/", then the unit name. UNIT_TYPE_4 shows the
        // cur_price string with no number. All other types show the bare formatted price.
        if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) {
            holder.foodPrice_tv.setText(NumberFormat.dTs(Double.valueOf(food.getCalculatePrice())) + "/" + food.getUnitName());
        } else if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_4.getValue()) {
            holder.foodPrice_tv.setText(R.string.cur_price);
        } else {
            holder.foodPrice_tv.setText(NumberFormat.dTs(Double.valueOf(food.getCalculatePrice())));
        }

        // This sets the badge from showCount, but initAddFoods below can replace the text with the
        // cart count.
        if (food.getShowCount() > 0) {
            holder.food_count_tv.setText(food.getShowCount() + "");
            holder.choice_iv.setVisibility(View.VISIBLE);
            holder.food_count_tv.setVisibility(View.VISIBLE);
        } else {
            holder.food_count_tv.setText("");
            holder.choice_iv.setVisibility(View.GONE);
            holder.food_count_tv.setVisibility(View.GONE);
        }

        // Reset the alpha and hide the sold-out icon first, because holders are reused; a cleared
        // food is then drawn at 0.2 alpha with the icon shown.
        holder.father_background_FL.setAlpha((float) 1);
        holder.shouqin_iv.setVisibility(View.GONE);
        if (food.getIsClear()) {
            holder.shouqin_iv.setVisibility(View.VISIBLE);
            holder.father_background_FL.setAlpha((float) 0.2);
        }
        ((BaseActivity)context).eventClick(holder.itemView).subscribe(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView,position,food);
            }
        });
        TextUtils.setTextSize(R.dimen.text_size35, R.dimen.text_size39, holder.foodName_tv);
        TextUtils.setTextSize(R.dimen.text_size32, R.dimen.text_size36, holder.foodPrice_tv);
        initAddFoods(holder.choice_iv, holder.food_count_tv, food);

        // The tag holds the food id so that code receiving the view can identify the item.
        holder.itemView.setTag(food.getId() );

        // Every bind posts the item view on the default EventBus; subscribers get it once for each
        // bind, not once for each item.
        EventBus.getDefault().post(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mFoods.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundTextView foodName_tv;
        public RoundTextView foodPrice_tv;
        public ImageView choice_iv;
        public RoundTextView food_count_tv;
        public FrameLayout fl_food_item;
        public View itemView;
        public ImageView shouqin_iv;
        public RoundFrameLayout father_background_FL;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            fl_food_item = (FrameLayout) itemView.findViewById(R.id.fl_food_item);
            foodName_tv = (RoundTextView) itemView.findViewById(R.id.wrap_text_view1);
            foodPrice_tv = (RoundTextView) itemView.findViewById(R.id.wrap_text_view2);
            food_count_tv = (RoundTextView) itemView.findViewById(R.id.food_count_tv);
            choice_iv = (ImageView) itemView.findViewById(R.id.choice_iv);
            shouqin_iv = (ImageView) itemView.findViewById(R.id.wrap_IV);
            father_background_FL = (RoundFrameLayout) itemView.findViewById(R.id.father_background_FL);
            // With "normal", the tile only gets a minimum width of x160. Any other value forces
            // the width to x263 through the existing layout params.
            if (textSize.equals("normal")) {
                fl_food_item.setMinimumWidth(getSize(R.dimen.x160));
            } else {
                ViewGroup.LayoutParams lp = fl_food_item.getLayoutParams();
                lp.width = getSize(R.dimen.x263);
                fl_food_item.setLayoutParams(lp);
            }
        }
    }

    /**
     * 初始化已添加的菜品（添加到购物车）
     */
    private void initAddFoods(ImageView choice_iv, RoundTextView food_count_tv, FoodBean foodBean) {
        // Scans the whole cart for entries with the same id; there may be several, for example
        // with different specs. Any match shows the badge. An entry adds its selectCount when the
        // bound food has unit type 1 or the cart entry has unit type 3. Otherwise it adds 1 when
        // the bound food has unit type 2. For example, two matching entries of unit type 2 give 2.
        // If the count stays 0, the badge text keeps whatever onBindViewHolder set.
        if (CacheData.FOODS != null && !CacheData.FOODS.isEmpty()) {
            int count = 0;
            for (FoodBean myFood : CacheData.FOODS) {
                if (myFood.getId().longValue() == foodBean.getId().longValue()) {
                    choice_iv.setVisibility(View.VISIBLE);
                    food_count_tv.setVisibility(View.VISIBLE);
                    if (foodBean.getUnitType() == 1
                            || myFood.getUnitType() == 3) {
                        count += myFood.getSelectCount();
                    } else if (foodBean.getUnitType() == 2) {
                        count += 1;
                    }
                }
            }
            if (count > 0) {
                food_count_tv.setText(count + "");
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 菜品条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, FoodBean foodBean);
    }

    /**
     * COMPLEX_UNIT_PX makes applyDimension return its value as it is, so the result is the
     * resource's pixel dimension cut down to an int.
     */
    public int getSize(int resid) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, s.app().getResources().getDimension(resid), s.app().getResources().getDisplayMetrics());
    }
}
