/*
 * Shows the orders picked for merging with their combined total, and on the bottom button asks the
 * server to merge them into one order. initData fills the list, merge id and total from the intent
 * extras before initView wires the clicks. The injected presenter sends the request and calls back
 * mergeFinish or mergeFailed. On success the merged order is announced by speech and optionally
 * printed, then a dialog offers to pay it now or go back to the main screen.
 */
package com.ixdenex.wangwang.ui.activity.formlist.mergeForm;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.manager.AppManager;
import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.calrovel.util.NumberFormat;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.MergeFormAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.ui.activity.main.MainActivity;
import com.ixdenex.wangwang.ui.activity.payway.PayWayActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MergeFormDetailActivity extends BaseActivity implements MergeFormDetailContract.View {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.right_IV)
    ImageView right_IV;
    @BindView(R.id.lv_details_mfd)
    ListView lv_details;
    @BindView(R.id.tv_bottom_money_mfd)
    TextView tv_bottom_money;
    @BindView(R.id.btn_bottom_mfd)
    Button btn_bottom;

    /**
     * Backs both the list adapter and the print button. It is replaced by the intent's list when
     * extras are present, and otherwise stays empty, so printing does nothing.
     */
    private List<OrderMain> entities = new ArrayList<>();
    private MergeFormAdapter adapter;
    private CustomDialog payDialog;
    /**
     * Sent unchanged as the merge request's argument. It stays null when the intent has no extras.
     */
    private String orderIdMerge;
    private double totalMoney = 0;
    private CustomDialog cancelDiscountDialog;
    /**
     * Set when any listed order carries a discount. The bottom button then asks for confirmation
     * before merging.
     */
    private boolean hasDiscount = false;
    private IPrintManager mPrintManager;
    /**
     * Null until onDeviceConnected fills it. Each print builds a new PrintManagerImpl with
     * whatever value it holds at that moment.
     */
    private AidlPrinter printerDev = null;
    @Inject
    MergeFormDetailPresent present;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_merge_form_detail;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The view must be attached before any merge request, because the presenter's callbacks
        // call straight into mView.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
        initView();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entities = (List<OrderMain>) bundle.getSerializable("orderMains");
            orderIdMerge = bundle.getString("orderIdMerge");
            totalMoney = bundle.getDouble("totalMoney");
            Log.e("yza", "合并前   " + orderIdMerge);

            tv_bottom_money.setText(NumberFormat.dTs(totalMoney));
            // Example: an order with clear money 0 and special money 2.5 sums to 2.5, which is
            // above 0, so hasDiscount becomes true and the loop stops. Orders whose two amounts
            // sum to 0 leave it false.
            for (OrderMain orderMain : entities) {
                if (orderMain.getClearMoney() + orderMain.getSpecialMoney() > 0) {
                    hasDiscount = true;
                    break;
                }
            }
        }
    }

    private void initView() {
        left_IV.setImageResource(R.mipmap.back_icon);
        right_IV.setVisibility(android.view.View.VISIBLE);
        right_IV.setImageResource(R.mipmap.print);
        center_TV.setText(App.getStr(R.string.merge_title));
        eventClick(left_IV).subscribe(aVoid -> finish());
        //打印
        eventClick(right_IV).subscribe(aVoid -> {
            if (entities.size() > 0) {
                mPrintManager = new PrintManagerImpl(this, printerDev);
                mPrintManager.printOrders(this, false, entities);
            }
        });
        eventClick(btn_bottom).subscribe(aVoid -> {
            if (hasDiscount) {
                cancelDiscount();
            } else {
                mergeOrder(orderIdMerge);

            }
        });
        // The adapter is given the same list object that initData set.
        adapter = new MergeFormAdapter(this, entities, R.layout.item_form_detail_muti_pay);
        lv_details.setAdapter(adapter);
    }

    private void mergeOrder(String orderIdMerge) {
        // Disabled so repeated taps can't send the merge twice. Only mergeFailed enables it again;
        // after a success, both dialog choices leave this screen.
        btn_bottom.setEnabled(false);
        // The request's Subscription is kept in the inherited subscription field.
        subscription = present.mergeForm(orderIdMerge);

    }


    @Override
    public void mergeFinish(OrderMain orderMain) {
        // The stored expense-print setting decides whether the merged order is printed, using the
        // configured print times, before the pay dialog appears.
        if (Share.get().getExpensePrint()) {
            MscManager.getInstance().speech(App.getStr(R.string.merge_speech1));
            mPrintManager = new PrintManagerImpl(this, printerDev);
            mPrintManager.printOrder(this, false, orderMain, Share.get().getPrintTimes());
        } else {
            MscManager.getInstance().speech(App.getStr(R.string.merge_speech2));
        }
        payDialog = new CustomDialog(this);
        payDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        payDialog.setTitleContent(null, App.getStr(R.string.merge_tip1));
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                payDialog.dismiss();
                // Declining to pay hands MainActivity to AppManager's finishTopToActivity.
                AppManager.get().finishTopToActivity(MainActivity.class);
            }

            @Override
            public void ok() {
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                // PayWayActivity receives the merged order and a fromActivity tag naming this
                // screen, and this activity finishes.
                bundle.putSerializable("orderMain", orderMain);
                bundle.putString("fromActivity", "MergeFormDetailActivity");
                startActivity(PayWayActivity.class, bundle);
                finish();
            }
        });
        // The back key with repeat count 0 is consumed, so back doesn't close the dialog and one
        // of its buttons must be chosen.
        payDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        payDialog.show();
    }

    private void cancelDiscount() {
        cancelDiscountDialog = new CustomDialog(this);
        cancelDiscountDialog.setButtonText(App.getStr(R.string.button_cancel), App.getStr(R.string.button_ok));
        cancelDiscountDialog.setTitleContent(null, App.getStr(R.string.merge_tip2));
        cancelDiscountDialog.setCanceledOnTouchOutside(false);
        cancelDiscountDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                cancelDiscountDialog.dismiss();
            }

            @Override
            public void ok() {
                // Confirming runs the same merge as the no-discount path.
                mergeOrder(orderIdMerge);
                cancelDiscountDialog.dismiss();
            }
        });
        cancelDiscountDialog.show();
    }

    @Override
    public void mergeFailed() {
        MscManager.getInstance().speech(App.getStr(R.string.merge_error));
        // Re-enabled so the merge can be tried again.
        btn_bottom.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's reference to this activity.
        present.detachView();
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // On RemoteException printerDev keeps its previous value, null if never set.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
