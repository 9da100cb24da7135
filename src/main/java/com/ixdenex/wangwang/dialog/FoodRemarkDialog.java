/*
 * Bottom-anchored dialog where one food is set up before it is added to the cached order list.
 * onCreate sizes the window, finds the views and then fills optional sections from the food's
 * lists: single-choice specification or spec options, multi-choice garnishes and multi-choice
 * remark tags. Every change to a selection, the count or an entered price or weight is written
 * into the food and followed by changViews, which stores the count and redraws the calculated
 * price. show() adds a price-entry or weighing prompt for the matching unit types. The OK button
 * writes the remarks, checks count and price, appends the food to CacheData.FOODS and announces it
 * over EventBus.
 */
package com.ixdenex.wangwang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.util.App;
import com.calrovel.util.CopyObjectUtil;
import com.calrovel.util.NumberFormat;
import com.calrovel.util.ToastSimple;
import com.calrovel.widget.AvgFlowLayout;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.FlowRadioGroup;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.cache.CacheData;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.entity.FoodGarnishEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecEntity;
import com.ixdenex.wangwang.response.entity.FoodSpecificationEntity;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FoodRemarkDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed to food.setFoodStr when OK adds the food; it is set through setIsAdd before the
     * dialog is shown and is 0 otherwise.
     */
    private int isAdd;
    private FoodBean food;
    /**
     * Quantity, kept as a double so weighed amounts and typed decimals fit. It starts at 1, and
     * the minus button never takes it below that, but the number dialog and the weighing prompt
     * can set any parsed value.
     */
    private double count = 1;
    private Context context;
    private TextView tv_count;
    private TextView tv_price;
    private TextView tv_food_name;
    private RoundTextView btn_ok;
    private RoundTextView btn_cancel;
    private ImageView im_add;
    private ImageView im_remove;
    private ViewStub spec_vs;
    private ViewStub garnish_vs;
    private ViewStub category_vs;
    private LinearLayout ll_fen;
    private TextView tv_weight;
    private RoundTextView tv_price_shijia;
    private FilterEditText fet_remark;
    private TextView tv_et_num;
    /**
     * Price typed in the price-entry prompt for UNIT_TYPE_4 foods. It stays 0 until one is
     * entered, and OK refuses to add such a food while it is 0 or less.
     */
    private double price;

    /**
     * All selections below are written to the object returned by CopyObjectUtil.copy, and that
     * object is what OK adds to the cache.
     */
    public FoodRemarkDialog(Context context, FoodBean food,boolean isImitate) {
        this(context, R.style.MyAlertDialog);
        this.context = context;
        this.food = (FoodBean) CopyObjectUtil.copy(food);
        this.isImitate = isImitate;
    }

    public FoodRemarkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_reamark_dialog);
        // The steps run in this order because initEvent and the section builders read views found
        // by initViews, and initListener wires buttons that use the lists the builders create.
        init();
        initViews();
        initEvent();
        initSpecVS();
        initGarnishVS();
        initCategoryVS();
        initListener();
    }

    private List<FoodGarnishEntity> selectedGarnishes;
    private List<String> selectedFoodCategories;
    private boolean isImitate;

    /**
     * Makes the dialog full width, as tall as its content and pinned to the bottom edge, with the
     * decor padding removed so it reaches the screen sides.
     */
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
        tv_count = (TextView) findViewById(R.id.order_dialog_count_text_view);
        tv_price = (TextView) findViewById(R.id.order_dialog_food_price_text_view);
        tv_food_name = (TextView) findViewById(R.id.order_dialog_food_name_text_view);
        im_add = (ImageView) findViewById(R.id.order_dialog_add_image_view);
        im_remove = (ImageView) findViewById(R.id.order_dialog_remove_image_view);
        btn_cancel = (RoundTextView) findViewById(R.id.rtv_cancel);
        btn_ok = (RoundTextView) findViewById(R.id.rtv_ok);
        spec_vs = (ViewStub) findViewById(R.id.spec_vs);
        garnish_vs = (ViewStub) findViewById(R.id.garnish_vs);
        category_vs = (ViewStub) findViewById(R.id.category_vs);
        ll_fen = (LinearLayout) findViewById(R.id.ll_fen);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_price_shijia = (RoundTextView) findViewById(R.id.order_dialog_food_price_shijia);
        fet_remark = (FilterEditText) findViewById(R.id.fet_remark);
        fet_remark.isSupportChinese(true);
        tv_et_num = (TextView) findViewById(R.id.tv_et_num);
    }

    /**
     * Shows the name, pushes the starting count of 1 into the food and displays its price;
     * tv_count shows "1.0" because count is a double.
     */
    private void initEvent() {
        tv_food_name.setText(food.getFoodName());
        changViews();
        tv_count.setText(count + "");
    }

    /**
     * Builds the single-choice section only for UNIT_TYPE_1 foods with a specification list or
     * UNIT_TYPE_3 foods with a spec list; for other foods the stub stays uninflated.
     */
    private void initSpecVS() {
        if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_1.getValue() && food.getFoodSpecificationList() != null && !food.getFoodSpecificationList().isEmpty()) {
            View father = spec_vs.inflate();
            TextView t = (TextView) father.findViewById(R.id.title_tv);
            FlowRadioGroup mFlowRadioGroup = (FlowRadioGroup) father.findViewById(R.id.afl);
            t.setText(R.string.specs);
            int item = 0;
            for (FoodSpecificationEntity specificationEntity : food.getFoodSpecificationList()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_food_remark_spec_item, null);
                RadioButton radioButton = (RadioButton) view.findViewById(R.id.label_cb);
                radioButton.setText(specificationEntity.getSpecificationName());
                // The listener is attached before the first button is checked, so checking it at
                // item 0 already records that option in the food and prices it.
                radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        food.setSelectFoodSpecificationEntity(specificationEntity);
                        // Checked options get white text and unchecked ones the red colour; each
                        // change recomputes the price.
                        radioButton.setTextColor(getContext().getResources().getColor(R.color.FFFFFF));
                    } else {
                        radioButton.setTextColor(getContext().getResources().getColor(R.color.F74D47));
                    }
                    changViews();
                });
                if (item == 0) {
                    radioButton.setChecked(true);
                }
                item++;
                mFlowRadioGroup.addView(view);
            }
        }else  if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_3.getValue() && food.getFoodSpecModelList() != null && !food.getFoodSpecModelList().isEmpty()) {
            View father = spec_vs.inflate();
            TextView t = (TextView) father.findViewById(R.id.title_tv);
            FlowRadioGroup mFlowRadioGroup = (FlowRadioGroup) father.findViewById(R.id.afl);
            t.setText(R.string.weight);
            int item = 0;
            for (FoodSpecEntity specificationEntity : food.getFoodSpecModelList()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_food_remark_spec_item, null);
                RadioButton radioButton = (RadioButton) view.findViewById(R.id.label_cb);
                radioButton.setText(specificationEntity.getSpecName());
                radioButton.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        food.setSelectFoodSpecEntity(specificationEntity);
                        radioButton.setTextColor(getContext().getResources().getColor(R.color.FFFFFF));
                    } else {
                        radioButton.setTextColor(getContext().getResources().getColor(R.color.F74D47));
                    }
                    changViews();
                });
                if (item == 0) {
                    radioButton.setChecked(true);
                }
                item++;
                mFlowRadioGroup.addView(view);
            }
        }
    }

    /**
     * Builds the multi-choice garnish section. selectedGarnishes is created only here, so it stays
     * null for foods without garnishes.
     */
    private void initGarnishVS() {
        if (food.getFoodGarnishModelList() != null && !food.getFoodGarnishModelList().isEmpty()) {
            View father = garnish_vs.inflate();
            TextView t = (TextView) father.findViewById(R.id.title_tv);
            t.setText(R.string.side_dish);
            AvgFlowLayout mFlowRadioGroup = (AvgFlowLayout) father.findViewById(R.id.afl);
            selectedGarnishes = new ArrayList<>();
            for (FoodGarnishEntity garnish : food.getFoodGarnishModelList()) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_set_meal_food_category_dialog, null);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
                checkBox.setText(garnish.getGarnishName());
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.FFFFFF));
                        selectedGarnishes.add(garnish);
                    } else {
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.F74D47));
                        selectedGarnishes.remove(garnish);
                    }
                    // The same list object is handed to the food after every toggle, so the food
                    // holds the current selection before the price is recomputed.
                    food.setSelectFoodGarnishList(selectedGarnishes);
                    changViews();
                });
                // A view can have only one parent, so the check box is detached from its inflated
                // row before it is added to the flow layout.
                view.removeAllViews();
                mFlowRadioGroup.addView(checkBox);
            }
        }
    }

    /**
     * Remark tags are kept only as a list of names, and toggling one does not call changViews, so
     * the price is unaffected. When the food has no remark list, selectedFoodCategories stays null
     * and OK passes null to the food.
     */
    private void initCategoryVS() {
        if (food.getFoodRemarkList() != null && !food.getFoodRemarkList().isEmpty()) {
            View father = category_vs.inflate();
            TextView textView = (TextView) father.findViewById(R.id.title_tv);
            textView.setText(App.getStr(R.string.remark));
            AvgFlowLayout mFlowRadioGroup = (AvgFlowLayout) father.findViewById(R.id.afl);
            selectedFoodCategories = new ArrayList<>();
            for (int i = 0; i < food.getFoodRemarkList().size(); i++) {
                final int j = i;
                final String category = food.getFoodRemarkList().get(j).getName();
                LinearLayout flowRadioGroup = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_set_meal_food_category_dialog, null);
                final CheckBox checkBox = (CheckBox) flowRadioGroup.findViewById(R.id.cb);
                checkBox.setText(category);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        selectedFoodCategories.add(category);
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.FFFFFF));
                    } else {
                        selectedFoodCategories.remove(category);
                        checkBox.setTextColor(getContext().getResources().getColor(R.color.F74D47));
                    }
                });
                mFlowRadioGroup.addView(flowRadioGroup);
            }
        }
    }

    private void initListener() {
        im_add.setOnClickListener(this);
        im_remove.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        btn_cancel.setOnClickListener(v -> dismiss());
        // OK always stores the typed remark and the selected tags first. A count of 0 or less
        // closes without adding and clears the search with an empty string. A UNIT_TYPE_4 food
        // without a positive price shows a toast and keeps the dialog open. Otherwise the food is
        // added.
        btn_ok.setOnClickListener(v -> {
            String customRemark = fet_remark.getText().toString();
            food.setCustomRemark(customRemark);
            food.setSelectFoodCategory(selectedFoodCategories);
            if (count <= 0) {
                dismiss();
                EventBus.getDefault().post(new Event.ClearSearchResult(""));
            } else {
                if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_4.getValue() && price <= 0 ) {
                    ToastSimple.show(App.getStr(R.string.not_input_price), 2);
                } else {
                    food.setFoodStr(isAdd);
                    CacheData.FOODS.add(food);
                    // Listeners receive the whole cached list plus the id of the food just added;
                    // after dismiss, the search is cleared with the food's name.
                    EventBus.getDefault().post(new Event.FoodClass(CacheData.FOODS));
                    EventBus.getDefault().post(new Event.FoodFragmentClass(food.getId(), false));
                    dismiss();
                    EventBus.getDefault().post(new Event.ClearSearchResult(food.getFoodName()));
                }
            }
        });
        // Shows the remark length after trimming, so leading and trailing spaces are not counted:
        // "  ab " shows 2.
        RxTextView.afterTextChangeEvents(fet_remark).subscribe(textViewAfterTextChangeEvent -> {

            tv_et_num.setText(fet_remark.getText().toString().trim().length()+"");
        });
    }

    /**
     * Returns a new list holding the selected garnishes, or an empty list when no garnish section
     * was built.
     */
    private List<FoodGarnishEntity> getGarnish() {
        List<FoodGarnishEntity> result = new ArrayList<>();
        if (selectedGarnishes != null) {
            for (FoodGarnishEntity addon : selectedGarnishes) {
                result.add(addon);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Plus adds 1 with no upper bound, so 2.0 becomes 3.0. Minus acts only when count is above
        // 1, so 1.5 becomes 0.5 but 1.0 stays.
        switch (v.getId()) {
            case R.id.order_dialog_add_image_view:
                count++;
                tv_count.setText(count + "");
                changViews();
                break;
            case R.id.order_dialog_remove_image_view:
                if (count > 1) {
                    count--;
                    tv_count.setText(count + "");
                    changViews();
                }
                break;
            case R.id.order_dialog_count_text_view:
                // Tapping the count opens a number pad whose result replaces count outright,
                // without the plus and minus limits.
                FoodNumDialog dialog = new FoodNumDialog(context);
                dialog.setListener(content -> {
                    // The typed text must parse as a double and is stored as typed, so "0.1"
                    // stays 0.1.
                    count = Double.parseDouble(content);
                    tv_count.setText(count + "");
                    changViews();
                });
                dialog.show();
                break;
        }
    }

    /**
     * Writes count into the food, then shows getCalculatePrice formatted by NumberFormat.dTs. Any
     * change that affects the price must update the food before calling this.
     */
    private void changViews() {
        food.setSelectCount(count);
        tv_price.setText(NumberFormat.dTs(food.getCalculatePrice()));
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it runs onCreate, which finds ll_fen
        // and the other views used below.
        super.show();
        if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_4.getValue()) {//时价
            ll_fen.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_price_shijia.setVisibility(View.VISIBLE);

            // A new prompt is built on every show() and opened at once, and tapping the price
            // label reopens it. Each entry is parsed as a double, stored as the present price and
            // repriced.
            WeighingDialog dialog = new WeighingDialog(context);
            dialog.setContext(App.getStr(R.string.input_food_price), App.getStr(R.string.input_price));
            dialog.setUnitname(App.getStr(R.string.unit_yuan));
            dialog.setFoodType(4);
            dialog.setListener((content) -> {
                price = Double.valueOf(content);
                tv_price_shijia.setText(NumberFormat.dTs(Double.valueOf(price)) + App.getStr(R.string.unit_yuan));
                food.setPresentPrice(price);
                changViews();
            });
            dialog.show();
            tv_price_shijia.setOnClickListener(v -> dialog.show());
        }
        // Weighed foods hide the plus and minus row and start the weight label at 1 plus the unit,
        // matching the initial count. The entered value becomes count directly, so "2.5" prices
        // 2.5 units.
        if (food.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()) {//称重
            ll_fen.setVisibility(View.GONE);
            tv_weight.setVisibility(View.VISIBLE);
            tv_weight.setText("1" + food.getUnitName());
            WeighingDialog dialog = new WeighingDialog(context);
            dialog.setUnitname(food.getUnitName());
            dialog.setListener(content -> {
                tv_weight.setText(content + food.getUnitName());
                count = Double.valueOf(content);
                changViews();
            });
            dialog.show();
            tv_weight.setOnClickListener(v -> dialog.show());
        }
    }


}
