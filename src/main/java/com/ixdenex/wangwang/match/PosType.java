/*
 * Lists POS terminal models, each carrying a fixed identifying string that getPosType returns.
 */
package com.ixdenex.wangwang.match;

public enum PosType {

    WANG_POS("tormerix"),
    WANG_POS_4G("zenvavan"),
    HE_ZI("alps"),
    LA_KA_LA("Dralero"),
    SHANG_MI("SUNMI"),
    LA_KA_LA2("LANDI"),
    LA_KA_LA_YL("LANDIYL"),
    YL_PAX("PAXA920"),
    PAX("A920"),
    LA_KA_LA_MT("LANDIMT"),
    SHENG_TENG_YUN_K9("DraleroK9"),
    SHENG_TENG_V84("DraleroSTY"),
    GUO_HUI("SMiT"),
    GUO_HUI_ISSE("ISSE"),
    FEI_FAN("UBX"),
    LIAN_DI_A8("APOS A8"),
    SUI_XING_FU("PAX"),

    SHANG_MI_P1("SUNMIP1"),
    SHANG_MI_P2("SUNMIP2"),
    SHANG_MI_P2PRO("SUNMIP2PRO"),

    TONG_LIAN_A8("LANDITLA8"),

    NEW_LAND("newland"),
    NEW_LAND_N900("newlandn900"),
    TONG_LIAN_N910("newlandN910"),
    TONG_LIAN_N910_STAR("newlandN910X"),
    KUAIQIAN ("SW"),
    WELLPAY ("WELLPAY"),
    LA_KA_LA_T1("topwise"),
    RONG_CHUANG("ZDJ"),
    SHENGBEN_P2000("P2000"),
    ESUM("Sprocomm");

    /**
     * All values are distinct and case-sensitive. Some are prefixes of others, such as "PAX" of
     * "PAXA920" and "newland" of "newlandN910X", so the exact text matters when comparing.
     */
    private final String posType;

    PosType(String posType) {
        this.posType = posType;
    }

    public String getPosType() {
        return posType;
    }
}
