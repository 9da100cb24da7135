/*
 * Handles a pushed print request: it reads the message type, the print type and a JpushOrderMain
 * from the launch bundle, fetches order data through Api, prints, and then closes. Types 102, 103,
 * 109 and 110 fetch the order. They print on the device when the matching Share switch is on and
 * deviceFlag is 1, and they go on to network printing when the server's isPrint is 1. Type 104
 * prints a service text, and any other type closes at once. onDeviceConnected supplies printerDev,
 * and closeThis waits three seconds before closing on the LA_KA_LA_MT POS type.
 */
package com.ixdenex.wangwang.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.share.Share;
import com.calrovel.util.ToastSimple;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.base.BaseActivity;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.match.PrintManagerImpl;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderMainData4Print;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.util.List;

import javax.inject.Inject;

public class JpushPrintActivity extends BaseActivity {
    private JpushOrderMain jpushOrderMain;
    /**
     * This stays 0 without a bundle and is -1 when the key is absent; both values reach the final
     * else, which only closes.
     */
    private int messageType;
    private int printType;
    @Inject
    Api api;
    /**
     * Null until onDeviceConnected sets it; each PrintManagerImpl built here takes whatever value
     * it holds at that moment.
     */
    private AidlPrinter printerDev = null;//打印接口
    /**
     * Built anew before each device print; localPrint creates a no-argument PrintManagerImpl only
     * when no device print built one first.
     */
    private IPrintManager mPrintManager;
    private Gson gson = new Gson();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jpush_print;
    }

    @Override
    protected void injectDagger() {
        activityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            jpushOrderMain = (JpushOrderMain) bundle.getSerializable("jpushOrderMain");
            messageType = bundle.getInt("messageType", -1);
            printType = bundle.getInt("printType", -1);
        }
        if (messageType == 102 && jpushOrderMain != null) {//新增菜品
            // The added-detail fetch sends both the detail ids and the out trade number, while the
            // order fetch below sends only the out trade number.
            subscription = api.getWebAddDetailInfo(jpushOrderMain.getOrderDetailIds(), jpushOrderMain.getOutTradeNo(), new HttpOnNextListener2<OrderMainData4Print>() {
                @Override
                public void onNext(OrderMainData4Print baseEntity) {
                    // The device print depends on the getAddPrint switch and deviceFlag 1 and uses
                    // Share's print count; the network print depends only on isPrint, so both, one
                    // or neither can run.
                    if (Share.get().getAddPrint()) {
                        if (jpushOrderMain.getDeviceFlag() == 1) {
                            mPrintManager = new PrintManagerImpl(JpushPrintActivity.this, printerDev);
                            mPrintManager.printAddOrder(JpushPrintActivity.this, true, baseEntity.getOrderMainModel(), Share.get().getPrintTimes());
                        }
                    }
                    if (baseEntity.getIsPrint() == 1) {
                        localPrint(baseEntity.getOrderMainModel(), 1);
                    } else {
                        closeThis();
                    }
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    closeThis();
                }

                @Override
                public void onError(Throwable throwable) {
                    closeThis();
                }
            });
        } else if ((messageType == 103 || messageType == 109||messageType == 110) && jpushOrderMain != null) {//打印订单
            subscription = api.getOrderMainInfo(jpushOrderMain.getOutTradeNo(), new HttpOnNextListener2<OrderMainData4Print>() {
                @Override
                public void onNext(OrderMainData4Print baseEntity) {
                    // printType 1 uses the getExpensePrint switch and Share's print count, while 2
                    // and 3 use getStatementPrint and one copy. Only printType 2 can go on to
                    // localPrint, so 3 closes after any device print.
                    if (printType == 1) {
                        if (Share.get().getExpensePrint()) {
                            if (jpushOrderMain.getDeviceFlag() == 1) {
                                mPrintManager = new PrintManagerImpl(JpushPrintActivity.this, printerDev);
                                mPrintManager.printOrder(JpushPrintActivity.this, true, baseEntity.getOrderMainModel(), Share.get().getPrintTimes());
                            }
                        }
                        if (baseEntity.getIsPrint() == 1) {
                            localPrint(baseEntity.getOrderMainModel(), 0);
                        } else {
                            closeThis();
                        }
                    } else if (printType == 2 || printType == 3) {
                        if (Share.get().getStatementPrint()) {
                            if (jpushOrderMain.getDeviceFlag() == 1) {
                                mPrintManager = new PrintManagerImpl(JpushPrintActivity.this, printerDev);
                                mPrintManager.printOrder(JpushPrintActivity.this, true, baseEntity.getOrderMainModel(), 1);
                            }
                        }
                        if (baseEntity.getIsPrint() == 1 && printType == 2) {
                            localPrint(baseEntity.getOrderMainModel(), 0);
                        } else {
                            closeThis();
                        }
                    } else {
                        // Any other printType only shows a toast with its value.
                        ToastSimple.show("printType: " + printType, 3);
                    }
                }

                @Override
                public void onFail(BaseResponse baseResponse) {
                    // Unlike the branch above, failures here first run the listener's own handling
                    // and then close.
                    super.onFail(baseResponse);
                    closeThis();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    closeThis();
                }
            });
        } else if (messageType == 104) {
            if (Share.get().getCallPrint()) {
                // On the LA_KA_LA POS type, the service text is posted to print one second later;
                // closeThis is called straight after in both cases.
                if (Share.get().getManufacturer().equals(PosType.LA_KA_LA.getPosType())) {
                    new Handler().postDelayed(this::printServiceText, 1000);
                } else {
                    printServiceText();
                }
            }
            closeThis();
        } else {
            closeThis();
        }
    }

    private void printServiceText() {
        mPrintManager = new PrintManagerImpl(JpushPrintActivity.this, printerDev);
        ServiceTextBean bean = new ServiceTextBean();
        // The pushed msg is placed between 【 and 】, ahead of fixed text.
        bean.setServiceText("【" + jpushOrderMain.getMsg() + "】的客人需要买单");
        mPrintManager.printServiceText(JpushPrintActivity.this, bean, true);
    }

    private void closeThis() {
        // Every POS type except LA_KA_LA_MT closes at once; LA_KA_LA_MT closes three seconds later
        // through a Handler.
        if (!Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            close();
        } else {
            new Handler().postDelayed(this::close, 3000);
        }
    }

    /**
     * Fetches the restaurant's printer list. A non-empty list makes the order go through
     * EthernetOrderMain.gerOrderMain and then to both EthernetPosManager.realPrint and
     * restaurantPrinterList with the same type. A null or empty list skips printing, and every
     * outcome ends in closeThis.
     */
    private void localPrint(OrderMain orderMain, int type) {
        subscription = api.getRestaurantPrinterList(new HttpOnNextListener2<List<PrinterInfosData>>() {
            @Override
            public void onNext(List<PrinterInfosData> printerInfos) {
                if (printerInfos != null && !printerInfos.isEmpty()) {
                    EthernetPosManager.getInstance().realPrint(EthernetOrderMain.gerOrderMain(orderMain), printerInfos, type);
                    if (mPrintManager == null) {
                        mPrintManager = new PrintManagerImpl();
                    }
                    mPrintManager.restaurantPrinterList(EthernetOrderMain.gerOrderMain(orderMain), type, false);
                }
                closeThis();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                closeThis();
            }

            @Override
            public void onError(Throwable throwable) {
                closeThis();
            }
        });
    }

    @Override
    public void onDeviceConnected(AidlDeviceService serviceManager) {
        try {
            // A RemoteException leaves printerDev unchanged, which is null until a call succeeds.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }//printerDev为打印设备对象
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On LA_KA_LA_MT, a result for request code 101 closes directly, without closeThis's
        // delay; other codes and other POS types do nothing here.
        if (Share.get().getManufacturer().equals(PosType.LA_KA_LA_MT.getPosType())) {
            switch (requestCode) {
                case 101:
                    close();
                    break;
            }
        }
    }
}
