// Stand-in for the POS framework's PosAccessoryManager: answers version queries as a terminal
// does (type 5 is the framework SDK version, "x.y.z_yyyyMMdd").
package com.pos.sdk.accessory;

public class PosAccessoryManager {
    public static final int VERSION_TYPE_SP = 1;
    public static final int VERSION_TYPE_SDK = 5;
    private static final PosAccessoryManager DEFAULT = new PosAccessoryManager();

    public static PosAccessoryManager getDefault() {
        return DEFAULT;
    }

    public String getVersion(int type) {
        switch (type) {
            case 1: return "V3.6.0 SP";
            case 2: return "MP1.0";
            case 3: return "AP1.0.0";
            case 4: return "HW1.0";
            case 5: return "2.1.30_20180601";
            case 6: return "PSN0000000001";
            case 7: return "DSN0000000001";
            case 8: return "DSN2-0000000001";
            case 9: return "KERNEL1.0";
            default: return "";
        }
    }
}
