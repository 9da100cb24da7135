/*
 * Lets the user enter a total amount, an amount excluded from the discount and a remark, then
 * opens PayWayActivity with those values in a Bundle. initViewsAndEvents sets input filters and
 * the custom keyboard, which opens on the total field right away. The confirm button and the
 * keyboard's finish callback both call toPayWayActivity, which checks the fields and either shows
 * a message or starts the payment screen.
 */
package com.ixdenex.wangwang.ui.fragment.chargefree;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.library.KeyboardTouchListener;
import com.calrovel.library.KeyboardUtil;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.calrovel.widget.FilterEditText;
import com.calrovel.widget.RoundLinearLayout;
import com.calrovel.widget.RoundTextView;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.base.BaseFragment;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

public class ChargeFreeFragment extends BaseFragment{

    @BindView(R.id.et_total_money)
    EditText et_total_money;
    @BindView(R.id.et_not_join_money)
    EditText et_not_join_money;
    @BindView(R.id.fet_remark_or_table)
    FilterEditText fet_remark_or_table;
    @BindView(R.id.ll_remark)
    RoundLinearLayout ll_remark;
    @BindView(R.id.tv_true_money)
    TextView tv_true_money;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtv_confirm;

    private KeyboardUtil keyboardUtil;
    public static ChargeFreeFragment newInstance() {
        Bundle args = new Bundle();
        ChargeFreeFragment fragment = new ChargeFreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws a ClassCastException before
     * injection.
     */
    @Override
    protected void initDagger() {
        ((BaseActivity)getActivity()).activityComponent().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_charge_free;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        fet_remark_or_table.isSupportChinese(true);
        NumberFormat.filteredTwoDecimalWithLength(et_total_money,10);
        NumberFormat.filteredTwoDecimalWithLength(et_not_join_money,10);

        initMoveKeyBoard();
        // Every confirm tap reruns the checks in toPayWayActivity; nothing else guards navigation.
        eventClick(rtv_confirm)
                .subscribe(aVoid ->
                    toPayWayActivity()
                );
    }

    /**
     * 初始化移动键盘
     */
    private void initMoveKeyBoard() {
        keyboardUtil = new KeyboardUtil(getActivity(), ll_root, null);
        // The remark field is handed to the keyboard separately and gets no touch listener here,
        // unlike the two amount fields.
        keyboardUtil.setOtherEdittext(fet_remark_or_table);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
        et_total_money.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 2, -1));
        et_not_join_money.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 2, -1));
        // Opens the keyboard on the total field at once, with the same second argument 2 that the
        // amount fields' touch listeners use.
        keyboardUtil.showKeyBoardLayout(et_total_money, 2,0);
    }

    /**
     * 跳转到支付界面
     */
    private void toPayWayActivity() {
        String money = et_total_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)){
            showMessage(App.getStr(R.string.input_money2),3.0);
            return;
        }
        // A true result from checkInputCorrect counts as bad input and stops here.
        if (NumberFormat.checkInputCorrect(money)){//判斷输入是否有误
            showMessage(App.getStr(R.string.input_correct_money),2.0);
            return;
        }
        String notJoinMoney = et_not_join_money.getText().toString().trim();
        String remark = fet_remark_or_table.getText().toString().trim();

        Bundle bundle = new Bundle();
        // The remark key is only present when text was entered, so the receiver sees a missing key
        // rather than an empty string.
        if(!TextUtils.isEmpty(remark))
            bundle.putString("remark",remark);
        // An empty or rejected excluded amount silently becomes 0, while a bad total shows a
        // message instead.
        if (TextUtils.isEmpty(notJoinMoney))
            notJoinMoney = "0";
        if (NumberFormat.checkInputCorrect(notJoinMoney))//不参与餐折金额异常
            notJoinMoney = "0";
        double allMoney = Double.parseDouble(money);
        double notJoinM = Double.parseDouble(notJoinMoney);
        // Example: a total of 50 with 50 excluded gives 50 >= 50, so gift_tip shows and no payment
        // starts. A total of 100 with nothing excluded passes with 100.0 and 0.0.
        if (notJoinM>=allMoney){ //不参与折扣金额大于等于总金额
            showMessage(App.getStr(R.string.gift_tip),3.0);
            return;
        }
        bundle.putDouble("allMoney",allMoney);
        bundle.putDouble("notJoinMoney",notJoinM);
        bundle.putString("fromActivity","ChargeFreeFragment");
        startActivity(PayWayActivity.class,bundle);
    }

    private class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener{

        @Override
        public void KeyBoardStateChange(int state,EditText editText) {
        }
    }

    private class inputOverListener implements KeyboardUtil.InputFinishListener{

        /**
         * Keyboard confirmation takes the same path as the confirm button, whatever onclickType
         * and field it reports.
         */
        @Override
        public void inputHasOver(int onclickType, EditText edittext) {
            //确认收款，按确认按钮或输入框输入时点击键盘确定
                toPayWayActivity();
        }
    }
}
