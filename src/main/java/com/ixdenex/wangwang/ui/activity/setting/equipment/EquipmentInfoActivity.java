/*
 * Shows the device's stored identifiers and the restaurant's printer list, and lets the user edit
 * the merchant number, test or connect printers, or unbind the device. Dagger injects a presenter,
 * and the activity attaches itself to it as the view. The presenter's server calls answer through
 * the View callbacks here, which refill the list, update the merchant field, or return to login.
 * Printer test and connect requests arrive as EventBus events on the main thread and are sent
 * through an EthernetPosThread on port 9100. Registering with EventBus in initViewsAndEvents is
 * paired with unregistering and detaching the presenter in onDestroy.
 */
package com.ixdenex.wangwang.ui.activity.setting.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrovel.share.Share;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.EquipmentInfoAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.common.EthernetPosThread;
import com.ixdenex.wangwang.common.PrinterCMD;
import com.ixdenex.wangwang.dialog.CustomDialog;
import com.ixdenex.wangwang.dialog.InputDialog;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.hezi.HeZiInitManager;
import com.ixdenex.wangwang.response.data.PrinterInfosData;
import com.ixdenex.wangwang.share.Event;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EquipmentInfoActivity extends BaseActivity implements EquipmentInfoContract.View {


    @BindView(R.id.left_IV)
    ImageView iv_back;
    @BindView(R.id.center_TV)
    TextView tv_title;
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_device_id)
    TextView tv_device_id;
    @BindView(R.id.tv_merchant_id)
    TextView tv_merchant_id;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_device_terminal_num)
    TextView tv_device_terminal_num;
    @BindView(R.id.tv_where)
    TextView tv_where;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    @BindView(R.id.tv_label_pos)
    TextView tv_label_pos;
    @BindView(R.id.ll_all_info)
    LinearLayout ll_all_info;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.lv_printer)
    ListView lv_printer;
    @BindView(R.id.rl_device)
    RelativeLayout rl_device;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rl_terminal_num)
    RelativeLayout rl_terminal_num;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.rl_merchant_id)
    RelativeLayout rl_merchant_id;

    /**
     * Created once in initViewsAndEvents; unbindPos sets its texts and listener again each time
     * before showing it.
     */
    private CustomDialog unbindDialog;
    private EquipmentInfoAdapter infoAdapter;
    /**
     * Passed to the adapter at construction; later list contents arrive through
     * infoAdapter.replaceAll in getPrinterListCallBack.
     */
    private List<PrinterInfosData> infoDatas;
    /**
     * Stays null until injectDagger runs the component's inject, so nothing may use it before
     * that.
     */
    @Inject
    EquipmentInfoPresent infoPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_info;
    }

    @Override
    protected void injectDagger() {
        // Injection must come first; attachView on a still-null infoPresent would throw
        // NullPointerException.
        activityComponent().inject(this);
        infoPresent.attachView(this);

    }

    @Override
    protected void initViewsAndEvents() {
        // Enables the Subscribe handlers below; onDestroy undoes this.
        EventBus.getDefault().register(this);
        infoDatas = new ArrayList<>();
        infoAdapter = new EquipmentInfoAdapter(this, infoDatas, R.layout.item_lv_equipment_info);
        lv_printer.setAdapter(infoAdapter);
        // The "show" extra picks the sections: 1 hides the printer list and makes no printer
        // request, 2 hides the POS info section and fetches printers, and any other value or a
        // missing bundle shows both and fetches. For example show=1 leaves the adapter with its
        // empty list.
        if (getBundle() != null) {
            int show = getBundle().getInt("show", 0);
            if (show == 1) {
                tv_label.setVisibility(View.GONE);
                lv_printer.setVisibility(View.GONE);
            }else if (show == 2){
                tv_label_pos.setVisibility(View.GONE);
                ll_all_info.setVisibility(View.GONE);
                subscription = infoPresent.getPrinterListFromService();
            } else {
                subscription = infoPresent.getPrinterListFromService();
            }
        }else {
            subscription = infoPresent.getPrinterListFromService();

        }
        // Compared with equals below, so a null manufacturer would throw at the first comparison.
        String manufacturer = Share.get().getManufacturer();

        tv_title.setText(App.getStr(R.string.equipment_info));
        eventClick(iv_back).subscribe(aVoid -> {
            close();
        });
        eventClick(tv_where).subscribe(aVoid -> {
            startActivity(MerchantNumActivity.class);
        });
        unbindDialog = new CustomDialog(this);
        // These values are set even when the rows showing them are hidden by the branches below.
        tv_device_id.setText(Share.get().getDeviceId());
        tv_merchant_id.setText(Share.get().getHeiziMerchantId());
        tv_device_terminal_num.setText(Share.get().getTerminalId());

        // LA_KA_LA_YL and YL_PAX only hide the merchant-number link, with a y30 top margin; HE_ZI
        // hides the terminal-number row and its divider, with y40; any other manufacturer hides
        // every row but the device id, plus the link, with y100.
        if (manufacturer.equals(PosType.LA_KA_LA_YL.getPosType())){
            tv_where.setVisibility(View.GONE);
            // The cast holds only while ll_info sits inside a LinearLayout; any other parent would
            // raise ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.y30);
            ll_info.setLayoutParams(lp);
        }else if (manufacturer.equals(PosType.YL_PAX.getPosType())){
            tv_where.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.y30);
            ll_info.setLayoutParams(lp);
        }else if (manufacturer.equals(PosType.HE_ZI.getPosType())) {
            rl_terminal_num.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
            lp.topMargin =getResources().getDimensionPixelSize(R.dimen.y40);
            ll_info.setLayoutParams(lp);
        }else {
            rl_terminal_num.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            rl_merchant_id.setVisibility(View.GONE);
            tv_where.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.y100);
            ll_info.setLayoutParams(lp);
        }


        eventClick(tv_edit).subscribe(aVoid -> {
            updataPosInfo();
        });
        eventClick(tv_unbind).subscribe(aVoid -> {
            unbindPos();
        });
    }

    /**
     * No result is read here; the update request is started only by the getInputHeziMerchantNo
     * event handler below.
     */
    private void updataPosInfo() {
        InputDialog dialog = new InputDialog(this, 0);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getInputHeziMerchantNo(Event.getInputHeziMerchantNo merchantNo) {
        // On success the presenter calls updateHzMerchantIdCallBack with this same number.
        subscription = infoPresent.updateHzMerchantIdToService(merchantNo.merchantNo);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void printTestCallBack(Event.printTestCallBack connect) {
        // The printout is the position command, five blank lines, the success text, five more
        // blank lines, then the cut command.
        PrinterCMD mCmd = new PrinterCMD();
        String sb = mCmd.CMD_SetPos() + "\n\n\n\n\n" +
                App.getStr(R.string.print_test_success) +
                "\n\n\n\n\n" + mCmd.CMD_CutPage();
        printConnectAndTest(sb, connect.item, false, App.getStr(R.string.print_test_success));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void printConnectCallBack(Event.printConnectCallBack connect) {
        PrinterCMD mCmd = new PrinterCMD();
        String sb = mCmd.CMD_SetPos() + "\n\n\n\n\n" +
                App.getStr(R.string.printer_connect_success) +
                "\n\n\n\n\n" + mCmd.CMD_CutPage();
        // Same layout as the test print but with the connect-success text; both paths pass isFirst
        // as false.
        printConnectAndTest(sb, connect.item, false, App.getStr(R.string.printer_connect_success));
    }

    /**
     * Each call opens a new thread for the given printer on port 9100; the setConnect callback
     * refreshes the adapter so row state is redrawn.
     */
    private void printConnectAndTest(String printContent, PrinterInfosData printerBean, boolean isFirst, String speechText) {
        EthernetPosThread ethernetPosThread = new EthernetPosThread(printContent, printerBean, 9100, isFirst, speechText);
        ethernetPosThread.start();
        ethernetPosThread.setConnect(() -> {
            infoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding the destroyed activity, and detachView clears
        // the presenter's view reference.
        EventBus.getDefault().unregister(this);
        infoPresent.detachView();
    }

    @Override
    public void getPrinterListCallBack(List<PrinterInfosData> infosData) {
        // A null or empty response leaves the list as it was instead of clearing it.
        if (infosData != null && infosData.size() > 0) {
            infoAdapter.replaceAll(infosData);
        }
    }

    @Override
    public void updateHzMerchantIdCallBack(String heiZiMerchantId) {
        showMessage(App.getStr(R.string.updata_merchant_num_succcess) + heiZiMerchantId, 2.0);
        tv_merchant_id.setText(heiZiMerchantId);
        // Saved so the next initViewsAndEvents shows the new number; HeZi devices then re-run
        // HeZiInitManager init with it.
        Share.get().saveHeiziMerchantId(heiZiMerchantId);
        if (Share.get().getManufacturer().equals(PosType.HE_ZI.getPosType())) {
            HeZiInitManager.getInstance().init();
        }
    }

    /**
     * Runs from the tv_unbind click; ok does not dismiss the dialog, and a successful request
     * leads to toLoginActivity.
     */
    @Override
    public void unbindPos() {
        unbindDialog.setButtonText(App.getStr(R.string.cancel), App.getStr(R.string.sure));
        unbindDialog.setTitleContent(null, "\n" + App.getStr(R.string.unbind_pos_tip) + "\n");
        unbindDialog.setListener(new CustomDialog.Listener() {
            @Override
            public void cancel() {
                unbindDialog.dismiss();
            }

            @Override
            public void ok() {
                // The device id is read from Share when ok is pressed, not when the dialog opens.
                subscription = infoPresent.unbindPos(Share.get().getDeviceId());
            }
        });
        unbindDialog.show();
    }

    @Override
    public void toLoginActivity() {
        // Clears the saved print inscription before leaving for the login screen.
        Share.get().savePrintInscribed("");
        closeToLoginActivity(this);
    }
}
