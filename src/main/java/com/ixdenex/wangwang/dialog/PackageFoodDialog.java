/*
 * Lets the user pick how many of a set-meal food to order, shows the meal's component list with
 * expandable remark panels, and on confirmation adds the food to the shared CacheData.FOODS cart.
 * The constructor keeps the object returned by CopyObjectUtil.copy for the given food, and every
 * count and price change goes to that object. Views are built in onCreate, so they exist only once
 * the dialog is first shown. With isImitate true the confirm button adds nothing to the cart and
 * only posts the search-clear event.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.PackageListItemAdapter;
import com.ixdenex.wangwang.animation.ViewExpandAnimation;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.entity.FoodPackageInfoEntity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

public class PackageFoodDialog extends Dialog implements android.view.View.OnClickListener{

	/**
	 * 套餐
	 */
	private TextView tv_food_name, tv_totalmoney, tv_count;
	private ImageView im_remove, im_add;
	private RoundTextView btn_cancel, btn_ok;
	private ListView lv_foodlist;
	private PackageListItemAdapter mListAdapter;

	/**
	 * Quantity chosen in the dialog; starts at 1 and the minus button never lowers it below 1.
	 */
	private double count = 1;
	private FoodBean food;
	private boolean isImitate; 			// 判断是模拟点菜（true）还是真实点菜（false）

	/**
	 * dialog context
	 */
	private Context context;

	private int isAdd;

    /**
     * 用于存储最后一次打开的View
     */
    private PackageListItemAdapter.ViewHolder mLastViewTag = null;

	/**
	 * Leaves food and context unset; the three-argument constructor is the one that prepares the
	 * fields onCreate reads.
	 */
	public PackageFoodDialog(Context context, int theme) {
		super(context, theme);
	}

	public PackageFoodDialog(Context context, FoodBean inFood, boolean isImitate) {
		this(context, R.style.MyAlertDialog);
		this.context = context;
		food = (FoodBean) CopyObjectUtil.copy(inFood);

		this.isImitate = isImitate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_package_dialog);

		init();
		initViews();
		initEvent();
		initListener();
	}

	private void init() {
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	private void initViews() {
		tv_food_name = (TextView) findViewById(R.id.order_dialog_food_name_text_view);
		tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
		tv_count = (TextView) findViewById(R.id.order_dialog_count_text_view);
		im_add = (ImageView) findViewById(R.id.order_dialog_add_image_view);
		im_remove = (ImageView) findViewById(R.id.order_dialog_remove_image_view);
		btn_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
		btn_ok = (RoundTextView) findViewById(R.id.rtv_ok);
		lv_foodlist = (ListView) findViewById(R.id.lv_foodlist);
	}

	private void initEvent() {
		tv_food_name.setText(food.getFoodName());
		// The first total is the food's present price with no count applied; later totals come
		// from getFoodNowPrice after each plus or minus.
		tv_totalmoney.setText(App.getStr(R.string.unit_money)+ NumberFormat.dTs(food.getPresentPrice()));
		tv_count.setText(count + "");

		// The adapter and the item click handler both read getFoodPackageInfoModelList, so list
		// positions map to entries of that list.
		mListAdapter = new PackageListItemAdapter(context, food.getFoodPackageInfoModelList());
		lv_foodlist.setAdapter(mListAdapter);
	}

	private void initListener() {
		lv_foodlist.setOnItemClickListener((parent, view, position, id) -> {
			FoodPackageInfoEntity infoEntity = food.getFoodPackageInfoModelList().get(position);
			infoEntity.setOpen(!infoEntity.isOpen());
			mListAdapter.setPosition(position);

			// On a repeat tap of the same row, its remarks panel, unless GONE, gets an animation
			// of its own before the one started below; mLastViewTag then ends up holding the
			// tapped row's holder in every case.
			if (mLastViewTag != null && mLastViewTag == view.getTag()) {
				View preView = parent.findViewWithTag(mLastViewTag);
				if (preView != null) {
					View tipsinfo = preView.findViewById(R.id.ll_remarks);
					if (tipsinfo != null && tipsinfo.getVisibility() != View.GONE) {
						tipsinfo.startAnimation(new ViewExpandAnimation(tipsinfo));
					}
				}
				mLastViewTag = null;
			}
			mLastViewTag = (PackageListItemAdapter.ViewHolder) view.getTag();

			View childrenLayout = view.findViewById(R.id.ll_remarks);
			ViewExpandAnimation expandAnimation = new ViewExpandAnimation(childrenLayout);
			expandAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 如果是展开，则需要进行滚动
					if (infoEntity.isOpen()) {
						// Only an opening row scrolls: position - 1 is the pixel offset from the
						// top and 300 ms the duration, so row 4 settles 3 px below the top.
						lv_foodlist.smoothScrollToPositionFromTop(position, position - 1, 300);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			childrenLayout.startAnimation(expandAnimation);
		});
		im_add.setOnClickListener(this);
		im_remove.setOnClickListener(this);
		btn_cancel.setOnClickListener(v -> dismiss());
		btn_ok.setOnClickListener(v -> {

			// A count of zero or less closes with an empty search-clear string; a positive count
			// posts the food's name instead.
			if (count <= 0) {
				dismiss();
				EventBus.getDefault().post(new Event.ClearSearchResult(""));
			} else {
				// 真实点菜
				if (!isImitate) {
					food.setFoodStr(isAdd);
					// This same food object, carrying the count set in onClick, is what goes into
					// the cart.
					CacheData.FOODS.add(food);
					EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
					EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
				}
				dismiss();
				EventBus.getDefault().post(new Event.ClearSearchResult(food.getFoodName()));
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.order_dialog_remove_image_view:
				// From 2, minus gives 1; a further minus leaves 1 because the guard needs more
				// than 1.
				if (count > 1) {
					count--;
				}
				break;
			case R.id.order_dialog_add_image_view:
				count++;
				break;
			default:
				break;
		}

		// Every click, even a minus at 1 that changes nothing, rewrites the count, pushes it into
		// the food, recalculates and shows the new total.
		tv_count.setText(count + "");

		food.setSelectCount(count);
		food.getCalculatePrice();

		tv_totalmoney.setText(App.getStr(R.string.unit_money)+ NumberFormat.dTs(food.getFoodNowPrice()));
	}

	public int getIsAdd() {
		return isAdd;
	}
	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}
}
