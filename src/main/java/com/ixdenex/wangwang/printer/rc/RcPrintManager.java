/*
 * A print manager whose ten print methods, for queue numbers, orders, summaries, shift data, free
 * orders, QR codes and service text, are all overridden with empty bodies. Selecting it makes
 * every print request return at once without output, and no dialog appears even when isShowDialog
 * is true.
 */
package com.ixdenex.wangwang.printer.rc;

import android.app.Activity;

import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.util.Date;
import java.util.List;

public class RcPrintManager extends IPrintManager {
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {

    }

    /**
     * Does nothing with the order or printTimes, so no extra copies are printed however large the
     * count is.
     */
    @Override
    public void printAddOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {

    }

    @Override
    public void printOrder(Activity activity, boolean isShowDialog, OrderMain orderMain, int printTimes) {

    }

    @Override
    public void printOrders(Activity activity, boolean isShowDialog, List<OrderMain> data) {

    }

    /**
     * The start and end times, the summary data and the selected way are all ignored, and no
     * report is produced.
     */
    @Override
    public void printCollect(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {

    }

    @Override
    public void printShiftData(Activity activity, Date startTime, Date endTime, OrderSummaryData orderSummaryData, String selectedWay) {

    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean orderCollectBean, boolean isShowDialog) {

    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {

    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean isShowDialog) {

    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean isShowDialog) {

    }


}
