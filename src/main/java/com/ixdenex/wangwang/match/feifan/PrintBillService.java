package com.ixdenex.wangwang.match.feifan;

import android.app.IntentService;
import android.content.Intent;
import android.device.PrinterManager;

/**
 * Prints one line (or one QR code) per request on the FEI_FAN terminal's printer. The extras are
 * those FeiFanPrintManager sends: SPRT (the text), isQrcode, fontname, fontsize, bold, italic and
 * rotate. Requests are handled one at a time in arrival order. When the printer reports a fault
 * the result goes out as the "android.prnt.message" broadcast with "ret" (-1: out of paper),
 * which FeiFanPrintManager turns into a spoken warning.
 */
public class PrintBillService extends IntentService {
    private static final String PRNT_ACTION = "android.prnt.message";
    private static final int PAGE_WIDTH = 384;
    private static final int BARCODE_QR = 58;
    private PrinterManager printer;

    public PrintBillService() {
        super("PrintBillService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        printer = new PrinterManager();
        printer.open();
    }

    @Override
    public void onDestroy() {
        printer.close();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String text = intent.getStringExtra("SPRT");
        if (text == null) return;
        int ret = printer.getStatus();
        if (ret == PrinterManager.PRNSTS_OK) {
            printer.setupPage(PAGE_WIDTH, -1);
            if (intent.getBooleanExtra("isQrcode", false)) {
                printer.drawBarcode(text, 52, 0, BARCODE_QR, 8, 280, 0);
            } else {
                int style = (intent.getBooleanExtra("bold", false) ? 0x0001 : 0)
                        | (intent.getBooleanExtra("italic", false) ? 0x0002 : 0);
                printer.drawTextEx(text, 0, 0, PAGE_WIDTH, -1, intent.getStringExtra("fontname"),
                        intent.getIntExtra("fontsize", 24), intent.getIntExtra("rotate", 0), style, 0);
            }
            ret = printer.printPage(0);
        }
        if (ret != PrinterManager.PRNSTS_OK) {
            Intent result = new Intent(PRNT_ACTION);
            result.putExtra("ret", ret);
            sendBroadcast(result);
        }
    }
}
