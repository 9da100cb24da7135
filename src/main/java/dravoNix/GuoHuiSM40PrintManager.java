package dravoNix;

import android.app.Activity;
import android.content.Context;

import com.calrovel.util.L;
import com.ixdenex.wangwang.bean.ServiceTextBean;
import com.ixdenex.wangwang.match.IPrintManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean.QRCodeBean;
import com.ixdenex.wangwang.response.data.OrderCollectData;
import com.ixdenex.wangwang.response.data.OrderSummaryData;

import org.json.JSONArray;

import java.util.Date;
import java.util.List;

import cn.com.vellatro.printer.SmitPrinter;

/**
 * Receipt printer of the GUO_HUI_ISSE (SM40) terminal: each job is laid out by GuoWeiPrintUtils
 * as a JSON element list and handed to SmitPrinter, which renders and prints it. init(Context)
 * at login creates the printer; before that every job is logged and dropped.
 */
public class GuoHuiSM40PrintManager extends IPrintManager {
    private static GuoHuiSM40PrintManager instance;
    private SmitPrinter printer;

    public static synchronized GuoHuiSM40PrintManager getInstance() {
        if (instance == null) instance = new GuoHuiSM40PrintManager();
        return instance;
    }

    public void init(Context context) {
        printer = new SmitPrinter(context);
        printer.init();
    }

    private interface Layout {
        JSONArray build() throws Exception;
    }

    private void print(Layout layout) {
        if (printer == null) {
            L.e("SM40 printer not initialised");
            return;
        }
        try {
            printer.print(layout.build().toString());
            printer.beginPrint();
        } catch (Exception e) {
            L.e("SM40 print failed: " + e);
        }
    }

    @Override
    public void printOrders(Activity activity, boolean showTip, List<OrderMain> orders) {
        if (orders == null) return;
        for (OrderMain order : orders) printOrder(activity, showTip, order, 1);
    }

    @Override
    public void printOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (showTip) showDialog(activity);
        for (int i = 0; i < offline; i++) print(() -> GuoWeiPrintUtils.createOrder(order, printer));
    }

    @Override
    public void printAddOrder(Activity activity, boolean showTip, OrderMain order, int offline) {
        if (showTip) showDialog(activity);
        for (int i = 0; i < offline; i++) print(() -> GuoWeiPrintUtils.addOrderData(order));
    }

    @Override
    public void printQRCode(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (showTip) showDialog(activity);
        print(() -> GuoWeiPrintUtils.createQRPrintModel(printer, qrCodeBean));
    }

    @Override
    public void printQRCodeForInvoice(Activity activity, QRCodeBean qrCodeBean, boolean showTip) {
        if (showTip) showDialog(activity);
        print(() -> GuoWeiPrintUtils.createInvoicePrintModel(printer, qrCodeBean));
    }

    @Override
    public void printServiceText(Activity activity, ServiceTextBean serviceTextBean, boolean showTip) {
        if (showTip) showDialog(activity);
        print(() -> GuoWeiPrintUtils.createServicePrintModel(serviceTextBean));
    }

    @Override
    public void printShiftData(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData shiftData, String posName) {
        print(() -> GuoWeiPrintUtils.createShiftModel(shiftBgTime, shiftEndTime, shiftData, posName));
    }

    @Override
    public void printListNumber(Activity activity, String typeNumber, String diningTableName, int foodCount) {
        print(() -> GuoWeiPrintUtils.createListPrintModel(typeNumber, diningTableName, foodCount));
    }

    @Override
    public void printCollect(Activity activity, Date shiftBgTime, Date shiftEndTime, OrderSummaryData collectData, String posName) {
        print(() -> GuoWeiPrintUtils.createCollectPrintModel(shiftBgTime, shiftEndTime, collectData, posName));
    }

    @Override
    public void printChargeFreeOrder(Activity activity, OrderCollectData.OrderCollectBean order, boolean showTip) {
        if (showTip) showDialog(activity);
        print(() -> GuoWeiPrintUtils.createChargeFreePrintModel(1, order));
    }
}
