/*
 * Runs the cash payment screen. It shows the amount due from the launching bundle, takes the
 * amount received on a custom keyboard and recomputes the change on every edit. When the keyboard
 * reports input finished, it checks the amount and hands it to the presenter. A normal payment
 * goes straight to cashPay. A split payment first goes through checkFenBiStatus, whose answer
 * comes back in checkFenBiStatusResponse and then leads to cashPay. Presenter callbacks then open
 * the confirm screen, a split result screen or the main screen. canClick blocks a second
 * submission until callBackFail clears it.
 */
package com.ixdenex.wangwang.ui.activity.paycashier;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.calrovel.library.KeyboardTouchListener;
import com.calrovel.library.KeyboardUtil;
import com.calrovel.manager.AppManager;
import com.calrovel.util.App;
import com.calrovel.util.InputMethodUtils;
import com.calrovel.util.L;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.ui.activity.confirmpay.ConfirmPayActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.FenBiSuccessActivity;
import com.ixdenex.wangwang.ui.activity.fenbi.fenbiover.FenBiOverActivity;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PayCashierActivity extends BaseActivity implements PayCashierContract.View {
    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_money_pay)
    TextView tv_money_pay;// 应收
    @BindView(R.id.et_pay_true)
    EditText et_pay_true;// 实收
    @BindView(R.id.tv_change)
    TextView tv_change;// 找零
    @BindView(R.id.rl_root)
    LinearLayout rl_root;
    @Inject
    PayCashierPresent payCashierPresent;
    /**
     * Must hold a numeric string, because both the change watcher and the submit check parse it
     * with BigDecimal.
     */
    private String payMoney;
    private long orderId;
    private String orderNo;
    private String outTradeNo;
    private String fromActivity;
    /**
     * Set by the text watcher: 0 for an empty field, otherwise the parsed input. It is sent to the
     * confirm screen.
     */
    private double payTrue;
    private KeyboardUtil keyboardUtil;
    /**
     * Time of the last keyboard finish event, used for the 2000 ms repeat guard.
     */
    private long mExitTime;
    private String tag;//分笔付款的标签
    private boolean isLast;
    /**
     * Chooses the submit path: true calls cashPay directly, false checks the split status first.
     */
    private boolean isNormalPay;
    private double mainMoney;
    private double havePaidMoney;
    private String payType;
    /**
     * Cleared after each submission and set again only by callBackFail. A success therefore leaves
     * the screen unable to submit twice.
     */
    private boolean canClick = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_cashier;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // Attach only after inject, since payCashierPresent stays null until the component fills
        // it.
        payCashierPresent.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter checks mView for null, so replies that arrive after this point are
        // dropped.
        payCashierPresent.detachView();
    }

    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.cash_cashier);
        NumberFormat.filteredTwoDecimalWithLength(et_pay_true, 10);
        // The system keyboard is hidden so that only the custom keyboard from initMoveKeyBoard
        // edits this field.
        InputMethodUtils.hideSoftInputMethod(et_pay_true, this);
        initMoveKeyBoard();
        eventClick(iv_back).subscribe(o -> close());
        Bundle bundle = getBundle();
        if (bundle != null) {
            payMoney = bundle.getString("payMoney");
            orderNo = bundle.getString("orderNo");
            outTradeNo = bundle.getString("outTradeNo");
            orderId = bundle.getLong("orderId");
            fromActivity = bundle.getString("fromActivity", "");
            tag = bundle.getString("tag", "");
            isLast = bundle.getBoolean("isLast");
            isNormalPay = bundle.getBoolean("isNormalPay");
            mainMoney = bundle.getDouble("mainMoney");
            // havePaidMoney is read only for a split that is not the last one, matching the only
            // branch of toSuccessActivity that forwards it.
            if (!isLast) {
                havePaidMoney = bundle.getDouble("havePaidMoney");
            }
            tv_money_pay.setText(String.format(App.getStr(R.string.unit_money) + " %s", payMoney));
        }
        // 自动计算找零
        RxTextView.afterTextChangeEvents(et_pay_true)
                .subscribe(event -> {
                    String money = event.view().getText().toString().trim();
                    // An empty field shows 0.00 change and resets payTrue.
                    if (TextUtils.isEmpty(money)) {
                        tv_change.setText(String.format(App.getStr(R.string.unit_money) + " %s", "0.00"));
                        payTrue = 0;
                    } else {
                        // When NumberFormat.checkInputCorrect returns true, the input is treated
                        // as 0.0.
                        if (NumberFormat.checkInputCorrect(money)) {
                            money = "0.0";
                        }
                        BigDecimal b1 = new BigDecimal("" + payMoney);
                        BigDecimal b2 = new BigDecimal(money);
                        // Example: payMoney "100.00" and input "120.5" give 20.5. An input of "80"
                        // gives -20, which is still displayed here; only the submit path rejects
                        // it.
                        double result = b2.subtract(b1).doubleValue();
                        tv_change.setText(String.format(App.getStr(R.string.unit_money) + " %s", NumberFormat.dTs(result)));
                        payTrue = Double.valueOf(money);
                    }
                });
    }

    private void initMoveKeyBoard() {
        keyboardUtil = new KeyboardUtil(this, rl_root, null);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
        et_pay_true.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 2, -1));
        keyboardUtil.showKeyBoardLayout(et_pay_true, 2, 0);
    }

    private class inputOverListener implements KeyboardUtil.InputFinishListener {
        @Override
        public void inputHasOver(int onclickType, EditText editText) {
            if (canClick) {
                // A second finish within 2000 ms of the last one refreshes the timestamp and
                // returns before canClick is cleared. The first event passes because mExitTime
                // starts at 0.
                if (System.currentTimeMillis() - mExitTime < 2000) {
                    mExitTime = System.currentTimeMillis();
                    return;
                } else {
                    mExitTime = System.currentTimeMillis();
                    String money = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(money)) {
                        if (NumberFormat.checkInputCorrect(money)) {
                            money = "0.0";
                        }
                        BigDecimal b1 = new BigDecimal("" + payMoney);
                        BigDecimal b2 = new BigDecimal(money);
                        // Less than the amount due shows a message and returns with canClick still
                        // true, so the user can correct the input.
                        if (b2.subtract(b1).doubleValue() < 0) {
                            showMessage(App.getStr(R.string.actual_money_can_not_less_receivable), 3);
                            return;
                        }
                    } else {
                        // An empty field counts as exact payment: the amount received equals the
                        // amount due.
                        money = payMoney;
                    }
                    if (isNormalPay) {
                        Long orderSource = null;
                        // From ChargeFreeFragment the call uses source 1 and order type 2; every
                        // other origin uses a null source and order type 1.
                        if (fromActivity.equals("ChargeFreeFragment")) {//普通收银
                            orderSource = 1L;//0.来自快捷 1.来自普通
                            subscription = payCashierPresent.cashPay(orderSource, outTradeNo, 2, payMoney, Double.parseDouble(money), money);
                        } else {//快捷收银
                            subscription = payCashierPresent.cashPay(orderSource, outTradeNo, 1, payMoney, Double.parseDouble(money), money);
                        }
                    } else {
                        int orderSource = 0;
                        if (fromActivity.equals("ChargeFreeFragment")) {//普通收银
                            orderSource = 1;//0.来自快捷 1.来自普通
                        }
                        // The result comes back in checkFenBiStatusResponse with money, which is
                        // then sent through cashPay.
                        subscription = payCashierPresent.checkFenBiStatus(orderId, money, orderSource, outTradeNo);
                    }
                }
                // Reached only after one of the submit calls has been made.
                canClick = false;
            }
        }
    }

    private class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {
        @Override
        public void KeyBoardStateChange(int state, EditText editText) {
        }
    }

    /**
     * pay_true carries payTrue as the watcher last set it, so it is 0 when the field was left
     * empty.
     */
    private void toConfirmPayActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("money", payMoney);
        bundle.putDouble("pay_true", payTrue);// 实收
        bundle.putLong("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("outTradeNo", outTradeNo);
        bundle.putString("fromActivity", fromActivity);
        startActivity(ConfirmPayActivity.class, bundle);
    }

    /**
     * The last split opens FenBiOverActivity with the order identifiers; an earlier split opens
     * FenBiSuccessActivity with the running totals.
     */
    private void toSuccessActivity() {
        if (isLast) {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putString("fromActivity", fromActivity);
            bundle.putString("outTradeNo", outTradeNo);
            bundle.putLong("orderId", orderId);
            bundle.putString("orderNo", orderNo);
            startActivity(FenBiOverActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("mainMoney", mainMoney);
            bundle.putDouble("havePaidMoney", havePaidMoney);
            startActivity(FenBiSuccessActivity.class, bundle);
        }
    }

    @Override
    public void xianJinPayCallBack() {
        Log.e("yza", "现金  " + tag);
        // Only AaTag or FreedomTag lead to the split result screens. Any other tag goes to the
        // confirm screen, including the default "" or null when no bundle was given.
        if (tag != null && (tag.equals("AaTag") || tag.equals("FreedomTag"))) {//分笔付
            toSuccessActivity();
        } else {
            toConfirmPayActivity();
        }
    }

    @Override
    public void checkFenBiStatusResponse(int fenBiStatus, String money) {
        L.e("============= fenBiStatus ===========：" + fenBiStatus);
        // Status 2 closes everything above MainActivity. Statuses 0 and 1 pay with the same source
        // and type mapping as the normal path. Any other value does nothing and leaves canClick
        // false.
        if (fenBiStatus == 2) {// 已支付
            showMessage(App.getStr(R.string.order_have_pay), 3);
            AppManager.get().finishAllToActivity(this, MainActivity.class);
        } else if (fenBiStatus == 0 || fenBiStatus == 1) {// 未支付或支付一部分
            if (fromActivity.equals("ChargeFreeFragment")) {//普通收银
                Long orderSource = 1L;//0.来自快捷 1.来自普通
                subscription = payCashierPresent.cashPay(orderSource, outTradeNo, 2, payMoney, Double.parseDouble(money), money);
            } else {//快捷收银
                Long orderSource = null;
                subscription = payCashierPresent.cashPay(orderSource, outTradeNo, 1, payMoney, Double.parseDouble(money), money);
            }
        }
    }

    @Override
    public void callBackFail() {
        // Lets the next keyboard finish event submit again.
        canClick = true;
    }
}
