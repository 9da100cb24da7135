package com.tormerix.verify;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Usage record of the SDK: each record handed in ("0##" data, "1##" print content, "2##" self
 * check) is stamped with the time and kept, newest last, up to MAX_RECORDS.
 */
public class DataVerify {
    private static final String TAG = "DataVerify";
    private static final int MAX_RECORDS = 200;
    private static DataVerify instance;
    private final List<String> records = new ArrayList<String>();
    private boolean ready = false;

    public static synchronized DataVerify getInstance() {
        if (instance == null) {
            instance = new DataVerify();
        }
        return instance;
    }

    public synchronized void init() {
        ready = true;
    }

    public void verifyData(String data) {
        record(data);
    }

    public void verifyPrint(String data) {
        record(data);
    }

    public void verifySelf(String data) {
        record(data);
    }

    /** The records kept so far, oldest first. */
    public synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private synchronized void record(String data) {
        if (!ready) {
            Log.w(TAG, "not initialised, record dropped");
            return;
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        records.add(stamp + "##" + data);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }
}
