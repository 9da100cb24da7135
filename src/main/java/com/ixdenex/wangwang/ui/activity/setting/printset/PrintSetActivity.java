/*
 * Shows and edits the printing settings kept in the Share store: the number of print copies, a
 * printed inscription text and seven on/off switches. initViewsAndEvents runs initPrintTimes,
 * initViews and initListener in that order. This way the copy count is read before it is clamped
 * and shown, and each switch gets its stored state before its listener is attached. Most switches
 * save to Share as soon as they change. The expense QR switch first sends its new state to the
 * server through api, saves only on success, and flips itself back on failure or error. The copy
 * count lives in mTimes and is saved only when the confirm button is pressed.
 */
package com.ixdenex.wangwang.ui.activity.setting.printset;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.InscribedDialog;

import javax.inject.Inject;

/**
 * Describe:打印设置
 */
public class PrintSetActivity extends BaseActivity {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;

    @BindView(R.id.remove_IV)
    ImageView remove_IV;
    @BindView(R.id.add_IV)
    ImageView add_IV;
    @BindView(R.id.time_TV)
    TextView time_TV;
    @BindView(R.id.confirm_BT)
    Button confirm_BT;
    @BindView(R.id.inscribed_RL)
    RelativeLayout inscribed_RL;
    @BindView(R.id.inscribed_TV)
    TextView inscribed_TV;

    @BindView(R.id.sb_expense)
    SwitchButton sb_expense;
    @BindView(R.id.sb_statement)
    SwitchButton sb_statement;
    @BindView(R.id.sb_expense_qr)
    SwitchButton sb_expense_qr;
    @BindView(R.id.sb_statement_qr)
    SwitchButton sb_statement_qr;
    @BindView(R.id.sb_add_dishes)
    SwitchButton sb_add_dishes;
    @BindView(R.id.sb_call_print)
    SwitchButton sb_call_print;
    @BindView(R.id.sb_return_print)
    SwitchButton sb_return_print;

    /**
     * Copy count being edited. It starts from the stored value, is kept at 1 or more by the minus
     * button, and is written back to Share only on confirm.
     */
    private int mTimes;
    /**
     * Holds the latest inscription dialog; a new one replaces it on each tap of the inscription
     * row.
     */
    private InscribedDialog dialog;

    @Inject
    Api api;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_print_set;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initPrintTimes();
        initViews();
        initListener();
    }

    private void initPrintTimes(){
        mTimes = Share.get().getPrintTimes();
    }

    private void initViews() {
        // A stored count of 0 or less is shown and edited as 1. This clamped value is not saved
        // until confirm is pressed.
        if (mTimes <= 0){
            mTimes = 1;
        }
        time_TV.setText(mTimes + "");
        left_IV.setImageResource(R.mipmap.back_icon);
        center_TV.setText(App.getStr(R.string.print_setting));
        // When no inscription is saved (null or empty), the label keeps its layout text.
        if (!TextUtils.isEmpty(Share.get().getPrintInscribed())) {
            inscribed_TV.setText(Share.get().getPrintInscribed());
        }
        // Checked states are loaded before any listener is attached below, so restoring them
        // triggers no saves and no server call.
        sb_expense.setChecked(Share.get().getExpensePrint());
        sb_expense_qr.setChecked(Share.get().getExpensePrintQr());
        sb_statement.setChecked(Share.get().getStatementPrint());
        sb_statement_qr.setChecked(Share.get().getStatementPrintQr());
        sb_add_dishes.setChecked(Share.get().getAddPrint());
        sb_call_print.setChecked(Share.get().getCallPrint());
        sb_return_print.setChecked(Share.get().getReturnPrint());

        // 开关状态监听 - 即时保存
        sb_expense.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveExpensePrint(isChecked));
        // 二维码开关先提交到服务器，成功后保存，失败则恢复开关状态
        sb_expense_qr.setOnClickListener(v -> {
                    // The switch's current state is sent as 1 for on and 0 for off, and the same
                    // state is what gets saved in onNext. The returned subscription goes into the
                    // inherited subscription field.
                    subscription = api.updateRestaurantInfoSet(sb_expense_qr.isChecked() ? 1 : 0, new HttpOnNextListener2<Object>() {
                        @Override
                        public void onNext(Object o) {
                            Share.get().saveExpensePrintQr(sb_expense_qr.isChecked());
                        }

                        @Override
                        public void onFail(BaseResponse errResponse) {
                            // Inverting the current state undoes the toggle on screen. Share keeps
                            // its previous value because nothing was saved.
                            sb_expense_qr.setChecked(!sb_expense_qr.isChecked());
                        }

                        @Override
                        public void onError(Throwable error) {
                            sb_expense_qr.setChecked(!sb_expense_qr.isChecked());
                        }
                    });
                }
        );
        sb_statement.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveStatementPrint(isChecked));
        // Unlike the expense QR switch, the statement QR switch saves locally at once and makes no
        // server call.
        sb_statement_qr.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveStatementPrintQr(isChecked));
        sb_add_dishes.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveAddPrint(isChecked));
        sb_call_print.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveCallPrint(isChecked));
        sb_return_print.setOnCheckedChangeListener((buttonView, isChecked) -> Share.get().saveReturnPrint(isChecked));
    }

    private void initListener(){
        eventClick(left_IV)
                .subscribe(e -> finish());
        eventClick(remove_IV,0)
                .subscribe(aVoid -> {
                    // Decrementing stops at 1: from 2 a tap gives 1, and at 1 further taps do
                    // nothing. The first change reveals the confirm button so the new count can be
                    // saved.
                    if (mTimes != 1){
                        mTimes--;
                        if (!confirm_BT.isShown()){
                            confirm_BT.setVisibility(View.VISIBLE);
                        }
                        time_TV.setText(mTimes + "");
                    }
                });
        eventClick(add_IV,0)
                .subscribe(aVoid -> {
                    // Incrementing has no upper bound here; each tap adds one and reveals the
                    // confirm button if it is hidden.
                    mTimes++;
                    if (!confirm_BT.isShown()){
                        confirm_BT.setVisibility(View.VISIBLE);
                    }
                    time_TV.setText(mTimes + "");
                });
        eventClick(confirm_BT)
                .subscribe(aVoid -> {
                    // After saving, the confirm button is hidden again until the next plus or
                    // minus change.
                    Share.get().savePrintTimes(mTimes);
                    confirm_BT.setVisibility(View.GONE);
                    showMessage(App.getStr(R.string.updata_success), 2.0);
                });
        eventClick(inscribed_RL)
                .subscribe(aVoid -> {
                    dialog = new InscribedDialog(this);
                    dialog.show();
                    // The entered text is compared with the stored inscription. Only when they
                    // differ is it saved, a message shown and the label refreshed; re-entering the
                    // same text does nothing.
                    dialog.setListener(newString -> {
                        String oldString = Share.get().getPrintInscribed();
                        if (!newString.equals(oldString)) { // 保存记录
                            Share.get().savePrintInscribed(newString);
                            showMessage(App.getStr(R.string.save_success), 2.0);
                            inscribed_TV.setText(Share.get().getPrintInscribed());
                        }
                    });
                });
    }
}
