/*
 * Implements the app's print interface for one terminal family. Each receipt is built as a JSON
 * element list, and all copies go out in one print job. getInstance creates the instance lazily
 * and runs init with the application context before publishing it. Each print method builds its
 * elements through GuoWeiPrintUtils, joins any copies into one array and calls the private print.
 * print checks the printer and catches failures. Errors are only logged, so callers never see an
 * exception or a failure result.
 */
package dravoNix;

import android.app.Activity;
import android.content.Context;

import cn.com.vellatro.printer.SmitPrinter;

import com.calrovel.base.AppProvider;
import com.calrovel.util.L;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Printer of the GUO_HUI_ISSE (SM40 family) terminals: each receipt is laid out by
 * GuoWeiPrintUtils as the HTML page's element list ({"data":[...]}), handed to SmitPrinter's page
 * with print() and printed with beginPrint(), which captures the page and sends it to the device
 * printer. One page per call; a call's copies go on the same page.
 */
public class GuoHuiSM40PrintManager extends IPrintManager {
    private static final String TAG = "GuoHuiSM40PrintManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GuoHuiSM40PrintManager instance;
    private SmitPrinter printer;

    public static GuoHuiSM40PrintManager getInstance() {
        if (instance == null) {
            synchronized (GuoHuiSM40PrintManager.class) {
                if (instance == null) {
                    GuoHuiSM40PrintManager manager = new GuoHuiSM40PrintManager();
                    // init runs before the field is assigned, so no thread can get an instance
                    // whose printer was never set up. If the application context is null, printer
                    // stays null, and every print call only logs.
                    manager.init(AppProvider.app());
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /** Creates the page printer once and opens the device printer. */
    public void init(Context context) {
        // Repeat calls do nothing once a printer exists, so the device printer is opened only
        // once.
        if (printer != null || context == null) {
            return;
        }
        printer = new SmitPrinter(context);
        // The listener callbacks only log: start, finish and each command response with its return
        // value.
        printer.setOnPrinterListener(new SmitPrinter.OnPrinterListener() {
            @Override
            public void onPrintStart() {
                L.d(TAG + " print start");
            }

            @Override
            public void onPrintFinish() {
                L.d(TAG + " print finish");
            }

            @Override
            public void onResponse(int cmd, String ret, String data) {
                L.d(TAG + " cmd=" + cmd + " ret=" + ret + " data=" + data);
            }
        });
        printer.init();
    }

    /** The page printer, for callers that add images before printing. */
    public SmitPrinter getPrinter() {
        return printer;
    }

    /**
     * Shared by every print method. The array is wrapped as {"data":[...]} before it goes to the
     * page. Any exception from building the JSON or from the printer is logged here and swallowed.
     */
    private void print(JSONArray data) {
        if (printer == null) {
            L.e(TAG + " not initialised, nothing printed");
            return;
        }
        try {
            printer.print(new JSONObject().put("data", data).toString());
            printer.beginPrint();
        } catch (Exception e) {
            L.e(TAG + " print failed: " + e.getMessage());
        }
    }

    /**
     * Copies elements one by one instead of nesting the array, so several receipts or copies form
     * one flat element list on a single page.
     */
    private static void append(JSONArray to, JSONArray from) throws Exception {
        for (int i = 0; i < from.length(); i++) {
            to.put(from.get(i));
        }
    }

    @Override
    public void printOrders(Activity activity, boolean showTip, List<OrderMain> orders) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            JSONArray data = new JSONArray();
            // An empty list still calls print with an empty data array. A null list throws here
            // and is caught and logged below.
            for (OrderMain order : orders) {
                append(data, GuoWeiPrintUtils.createOrder(order, printer));
            }
            print(data);
        } catch (Exception e) {
            L.e(TAG + " printOrders: " + e.getMessage());
        }
    }

    @Override
    public void printOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            JSONArray data = new JSONArray();
            // Math.max makes offline 0 or negative print one copy; offline 3 appends the same
            // order's elements three times.
            for (int i = 0; i < Math.max(1, offline); i++) {
                append(data, GuoWeiPrintUtils.createOrder(order, printer));
            }
            print(data);
        } catch (Exception e) {
            L.e(TAG + " printOrder: " + e.getMessage());
        }
    }

    @Override
    public void printAddOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < Math.max(1, offline); i++) {
                // This builder takes no printer, unlike createOrder.
                append(data, GuoWeiPrintUtils.addOrderData(order));
            }
            print(data);
        } catch (Exception e) {
            L.e(TAG + " printAddOrder: " + e.getMessage());
        }
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            // The builder returns the full element array, so it goes to print without appending.
            print(GuoWeiPrintUtils.createQRPrintModel(printer, qrCodeBean));
        } catch (Exception e) {
            L.e(TAG + " printQRCode: " + e.getMessage());
        }
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            print(GuoWeiPrintUtils.createInvoicePrintModel(printer, qrCodeBean));
        } catch (Exception e) {
            L.e(TAG + " printQRCodeForInvoice: " + e.getMessage());
        }
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean showTip) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            print(GuoWeiPrintUtils.createServicePrintModel(serviceTextBean));
        } catch (Exception e) {
            L.e(TAG + " printServiceText: " + e.getMessage());
        }
    }

    @Override
    public void printShiftData(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData shiftData, String posName) {
        // Unlike the order methods, this one takes no showTip and shows no dialog.
        try {
            print(GuoWeiPrintUtils.createShiftModel(shiftBgTime, shiftEndTime, shiftData, posName));
        } catch (Exception e) {
            L.e(TAG + " printShiftData: " + e.getMessage());
        }
    }

    /** The queue ticket: restaurant name, number and how many are waiting before it. */
    @Override
    public void printListNumber(Activity activity, String restaurantName, String number, int wait) {
        try {
            print(GuoWeiPrintUtils.createListPrintModel(restaurantName, number, wait));
        } catch (Exception e) {
            L.e(TAG + " printListNumber: " + e.getMessage());
        }
    }

    @Override
    public void printCollect(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData collectData, String posName) {
        try {
            print(GuoWeiPrintUtils.createCollectPrintModel(shiftBgTime, shiftEndTime, collectData, posName));
        } catch (Exception e) {
            L.e(TAG + " printCollect: " + e.getMessage());
        }
    }

    /** Two copies, as on the other terminals. */
    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean order, boolean showTip) {
        if (showTip) {
            showDialog(activity);
        }
        try {
            JSONArray data = new JSONArray();
            // The copy index, 0 then 1, is passed to the builder, so the two copies are built
            // separately before being joined on one page.
            for (int i = 0; i < 2; i++) {
                append(data, GuoWeiPrintUtils.createChargeFreePrintModel(i, order));
            }
            print(data);
        } catch (Exception e) {
            L.e(TAG + " printChargeFreeOrder: " + e.getMessage());
        }
    }
}
