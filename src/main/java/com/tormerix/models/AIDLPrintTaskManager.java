/*
 * Collects print units in one static list shared across the process. Every method locks the class,
 * and units stay in the order added until clearTask empties the list.
 */
package com.tormerix.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The print units of the job being built, in order.
 */
public class AIDLPrintTaskManager {
    private static final List<AIDLPrintModel> TASKS = new ArrayList<AIDLPrintModel>();

    public static synchronized void addTask(AIDLPrintModel model) {
        TASKS.add(model);
    }

    public static synchronized int getTaskSize() {
        return TASKS.size();
    }

    public static synchronized AIDLPrintModel getTask(int i) {
        return TASKS.get(i);
    }

    public static synchronized void clearTask() {
        TASKS.clear();
    }
}
