package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.printer.EnumPrinterStatus;
import com.dralero.cpay.midsdk.dev.define.printer.PrintListener;
import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;
import com.dralero.cpay.midsdk.dev.define.printer.task.PrintTask;

import java.util.List;

/**
 * Receipt printer: prints lines of text, or a task of text and bitmap parts, and tells the
 * listener once, when the job ends.
 */
public interface IPrinterDev extends BaseInterface {

    EnumPrinterStatus getPrinterStatus();

    void printText(List<PrinterDataItem> items, PrintListener listener);

    void print(PrintTask task, PrintListener listener);
}
