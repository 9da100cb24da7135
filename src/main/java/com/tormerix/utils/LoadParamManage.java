package com.tormerix.utils;

import java.io.File;

/**
 * Terminal parameter files (AID and CAPK lists, offline records) of the card service.
 */
public class LoadParamManage {
    /** Folder of the card service's parameter files (see RWIniFile). */
    static final String PARAM_DIR = "/data/data/com.android.cuppos_aidl/";
    private static LoadParamManage instance;

    public static synchronized LoadParamManage getInstance() {
        if (instance == null) {
            instance = new LoadParamManage();
        }
        return instance;
    }

    /** Deletes every .dat parameter file; returns how many were deleted. */
    public int DeleteAllTerParamFile() {
        File[] files = new File(PARAM_DIR).listFiles();
        int n = 0;
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".dat") && f.delete()) {
                    n++;
                }
            }
        }
        return n;
    }
}
