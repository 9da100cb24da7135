/*
 * Lists QR codes loaded from the server in a three-column grid and prints one when it is tapped.
 * The presenter is attached right after injection and detached in onDestroy. initViewsAndEvents
 * sets up the grid and asks the presenter to load, and the result comes back through
 * searchQrcodeListCallBack. onDeviceConnected stores the printer handle from the device service. A
 * tap builds a print manager with that handle, prints the tapped entry, then asks the presenter to
 * record the print by the entry's id.
 */
package com.ixdenex.wangwang.ui.activity.setting.qrcode;

import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.superAdapter.recycler.SuperAdapter;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.adapter.QrCodeAdapter;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.QRCodeData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Describe:二维码管理
 */
public class QRcodeActivity extends BaseActivity implements QRcodeContract.View, SuperAdapter.OnItemClickListener {

    @BindView(R.id.left_IV)
    ImageView left_IV;
    @BindView(R.id.center_TV)
    TextView center_TV;
    @BindView(R.id.rv_qrcod)
    RecyclerView rv_qrcod;

    /**
     * Backing list used to find the tapped entry by position, so it has to hold the same items in
     * the same order as the adapter.
     */
    private List<QRCodeBean> datas;
    private QrCodeAdapter settingAdapter;
    /**
     * Printer interface; null until onDeviceConnected obtains it from the device service.
     */
    private AidlPrinter printerDev = null;

    @Inject
    QRcodePresent present;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
        // The view is attached right after injection, so it is in place before initViewsAndEvents
        // starts the load.
        present.attachView(this);
    }

    @Override
    protected void initViewsAndEvents() {
        eventClick(left_IV)
                .subscribe(e -> finish());
        center_TV.setText(App.getStr(R.string.qr_code));
        datas = new ArrayList<>();
        settingAdapter = new QrCodeAdapter(this, datas, R.layout.item_setting);
        // Vertical staggered grid with three columns.
        rv_qrcod.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_qrcod.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
        subscription = present.searchQrcodeListFromService();
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // 获取服务通道打印二维码
        mPrintManager = new PrintManagerImpl(this, printerDev);
        mPrintManager.printQRCode(this, datas.get(position), true);
        // 提交二维码打印记录
        present.addQrcodePrintRecord(datas.get(position).getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // Turns the printer binder from the device service into an AidlPrinter proxy. On
            // RemoteException the stack trace is printed and printerDev keeps its previous value.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchQrcodeListCallBack(QRCodeData qrCodeData) {
        // Null data, a null list or an empty list leave both the backing list and the grid
        // unchanged.
        if (qrCodeData != null && qrCodeData.getModelList() != null && qrCodeData.getModelList().size() > 0) {
            datas.addAll(qrCodeData.getModelList());
            settingAdapter.replaceAll(qrCodeData.getModelList());
        }
    }
}
