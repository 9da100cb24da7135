/*
 * Wraps a list of printer lines as one part of a print job.
 */
package com.dralero.cpay.midsdk.dev.define.printer.task;

import com.dralero.cpay.midsdk.dev.define.printer.PrinterDataItem;

import java.util.List;

/**
 * Text part of a print job.
 */
public class StringTask extends PrintTask {

    private final List<PrinterDataItem> items;

    public StringTask(List<PrinterDataItem> items) {
        // Keeps the caller's list itself, not a copy.
        this.items = items;
    }

    public List<PrinterDataItem> getItems() {
        return items;
    }
}
