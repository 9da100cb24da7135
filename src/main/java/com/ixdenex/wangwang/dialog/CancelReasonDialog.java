/*
 * Collects the reasons for cancelling an order, or another fixed set of reasons when setReasonType
 * is given something other than 1. The user can tick preset check boxes and type free text.
 * setReasonType must be called before the view is built, because initViewsAndEvents reads mType
 * once to choose both the preset list and the title. initView then creates one check box per
 * preset, each keeping checkedReasons in step, and initListener validates the input on confirm.
 * The result is posted as one comma-joined Cancel_Reason event.
 */
package com.ixdenex.wangwang.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.util.App;
import com.calrovel.widget.AvgFlowLayout;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseDialog;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonDialog extends BaseDialog {
    private FilterEditText fet_cancel_reason;
    private TextView tv_et_num;
    /**
     * Presets in display order; checkedReasons holds the ticked ones in the order they were
     * ticked, which can differ from display order.
     */
    private List<String> cancelReasons;
    private List<String> checkedReasons;
    /**
     * 1 selects the presets from string resources; any other value selects the eight hard-coded
     * reasons and the reserve_reason title.
     */
    private int mType = 1;
    private TextView tv_title;

    @Override
    protected int getContentViewId() {
        return R.layout.cancel_order_dialog;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initShowStyle(mContext.getResources().getDimensionPixelSize(R.dimen.x620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        if(mType == 1){
            initData();
        }else{
            initData1();
        }
        initView(rootView);
        initListener(rootView);
    }

    public void setReasonType(int mType){
        this.mType = mType;
    }

    private void initData() {
        cancelReasons = new ArrayList<>();
        cancelReasons.add(App.getStr(R.string.cancel_reason_1));
        cancelReasons.add(App.getStr(R.string.cancel_reason_2));
        cancelReasons.add(App.getStr(R.string.cancel_reason_3));
        cancelReasons.add(App.getStr(R.string.cancel_reason_4));
        cancelReasons.add(App.getStr(R.string.cancel_reason_5));
        checkedReasons = new ArrayList<>();
    }

    /**
     * A fixed set of eight reasons for correcting an order: wrong amount, added or returned
     * dishes, payment method, discount, note, table number and head count.
     */
    private void initData1() {
        cancelReasons = new ArrayList<>();
        cancelReasons.add("钱款收错");
        cancelReasons.add("加菜");
        cancelReasons.add("退菜");
        cancelReasons.add("付款方式选错");
        cancelReasons.add("选错优惠");
        cancelReasons.add("修改备注");
        cancelReasons.add("修改桌号");
        cancelReasons.add("修改人数");
        checkedReasons = new ArrayList<>();
    }

    private void initView(View rootView) {
        fet_cancel_reason = (FilterEditText) rootView.findViewById(R.id.fet_cancel_reason);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        if(mType != 1){
            tv_title.setText(App.getStr(R.string.reserve_reason));
        }
        fet_cancel_reason.isSupportChinese(true);
        tv_et_num = (TextView) rootView.findViewById(R.id.tv_et_num);
        AvgFlowLayout mFlowRadioGroup = (AvgFlowLayout) rootView.findViewById(R.id.rg_cancel_reason);
        for(int i = 0;i<cancelReasons.size();i++){
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_cancel_order_dialog,null);
            checkBox.setText(cancelReasons.get(i));
            // An effectively final copy of i is needed so the lambda below can capture the index.
            final int finalI = i;
            // Ticking adds the label and unticking removes it, and the text colour switches
            // between the two colour resources to mark the state. Because the presets are distinct
            // strings, remove drops exactly the label that was unticked.
            checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
                if(checked){
                    checkBox.setTextColor(getContext().getResources().getColor(R.color.FFFFFF));
                    checkedReasons.add(cancelReasons.get(finalI));
                }else{
                    checkBox.setTextColor(getContext().getResources().getColor(R.color.F74D47));
                    checkedReasons.remove(cancelReasons.get(finalI));
                }
            });
            mFlowRadioGroup.addView(checkBox);
        }
    }

    private void initListener(View rootView) {
        RoundTextView rtv_cancel = (RoundTextView) rootView.findViewById(R.id.rtv_cancel);
        RoundTextView rtv_ok = (RoundTextView) rootView.findViewById(R.id.rtv_ok);
        FilterEditText fet_cancel_reason = (FilterEditText) rootView.findViewById(R.id.fet_cancel_reason);
        // After each edit the counter shows the trimmed length, e.g. "  ab " shows 2.
        RxTextView.afterTextChangeEvents(fet_cancel_reason).subscribe(textViewAfterTextChangeEvent -> tv_et_num.setText(""+fet_cancel_reason.getText().toString().trim().length()));
        eventClick(rtv_cancel, 2000).subscribe(aVoid -> dismiss());
        eventClick(rtv_ok, 3000).subscribe(aVoid -> {
            String mEditReason = fet_cancel_reason.getText().toString().trim();
            // Either one ticked preset or non-blank text is enough; only when both are empty is a
            // message shown and the dialog kept open.
            if(checkedReasons.size() == 0 && TextUtils.isEmpty(mEditReason))
                showMessage(App.getStr(R.string.reason_not_null), 2);
            else{
                EventBus.getDefault().post(new Event.Cancel_Reason(getReason(mEditReason)));
                dismiss();
            }
        });
    }

    /**
     * Joins the ticked presets with commas and then appends the free text, adding a comma only
     * when something came before it. For example, ticking "加菜" and "退菜" and typing "late" gives
     * "加菜,退菜,late"; typing only "late" gives "late"; with nothing at all it returns "".
     */
    private String getReason(String reason) {
        String mReason = "";
        if(checkedReasons != null && checkedReasons.size() > 0){
            for(int i = 0;i<checkedReasons.size();i++){
                if(i == 0){
                    mReason += checkedReasons.get(i);
                }else{
                    mReason += ("," + checkedReasons.get(i));
                }
            }
        }
        if(!TextUtils.isEmpty(reason)){
            mReason += (mReason.isEmpty() ? reason : "," + reason);
        }
        return mReason;
    }

    /**
     * Removes the decor view's padding and writes the new size, gravity and animation back through
     * setAttributes so they take effect.
     */
    private void initShowStyle(int width, int height, int gravity, int style) {
        assert getDialog().getWindow() != null;
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setWindowAnimations(style);
        window.setAttributes(lp);
    }
}
