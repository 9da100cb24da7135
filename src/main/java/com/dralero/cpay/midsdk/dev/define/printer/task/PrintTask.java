package com.dralero.cpay.midsdk.dev.define.printer.task;

import java.util.ArrayList;
import java.util.List;

/**
 * A print job made of parts (text, bitmaps), printed in the order they were added.
 */
public class PrintTask {

    private final List<PrintTask> tasks = new ArrayList<PrintTask>();

    public PrintTask addTask(PrintTask task) {
        tasks.add(task);
        return this;
    }

    public List<PrintTask> getTasks() {
        return tasks;
    }
}
