package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsPrinterDev;
import com.dralero.cpay.midsdk.dev.define.printer.EnumPrinterStatus;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;
import com.dralero.cpay.midsdk.dev.define.printer.task.BitmapTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.PrintTask;
import com.dralero.cpay.midsdk.dev.define.printer.task.StringTask;
import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.printer.AidlPrinterListener;

import java.util.List;

/**
 * Printer over the device service's AidlPrinter (device 8195): each job's lines and bitmaps are
 * queued on the printer, then started; the end of the job reaches the PrintListener once, on the
 * main thread.
 */
public final class PrinterDevImpl extends AbsPrinterDev {

    private static PrinterDevImpl instance;
    private AidlPrinter printer;

    public static PrinterDevImpl getInstance(AidlPrinter printer) {
        if (printer == null) {
            return null;
        }
        if (instance == null) {
            instance = new PrinterDevImpl(printer);
        } else {
            instance.printer = printer;
        }
        return instance;
    }

    private PrinterDevImpl(AidlPrinter printer) {
        super();
        this.printer = printer;
    }

    @Override
    public EnumPrinterStatus getPrinterStatus() {
        try {
            return EnumPrinterStatus.fromState(printer.getPrinterState());
        } catch (RemoteException e) {
            logger.error(TAG, "获取打印机状态异常，" + e.toString());
            return EnumPrinterStatus.ERROR;
        }
    }

    @Override
    public void printText(List<PrinterDataItem> items, PrintListener listener) {
        print(new PrintTask().addTask(new StringTask(items)), listener);
    }

    @Override
    public void print(PrintTask task, PrintListener listener) {
        this.listener = listener;
        precheckStatus();
        try {
            queue(task);
            printer.start(new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() {
                    onFinish();
                }

                @Override
                public void onError(int errorCode) {
                    if (errorCode == AidlPrinterListener.ERROR_PAPER_OUT) {
                        onOutOfPaper();
                    } else {
                        PrinterDevImpl.this.onError(errorCode);
                    }
                }
            });
        } catch (RemoteException e) {
            logger.error(TAG, "打印异常，" + e.toString());
            onError(256);
        }
    }

    private void queue(PrintTask task) throws RemoteException {
        if (task instanceof StringTask) {
            for (PrinterDataItem item : ((StringTask) task).getItems()) {
                printer.addText(item.getText(), item.getFontSize(), item.getAlign().ordinal(), item.isWordWrap());
            }
        } else if (task instanceof BitmapTask) {
            BitmapTask b = (BitmapTask) task;
            printer.addBitmap(b.getOffset(), b.getWidth(), b.getHeight(), b.getBitmap());
        }
        for (PrintTask part : task.getTasks()) {
            queue(part);
        }
    }
}
