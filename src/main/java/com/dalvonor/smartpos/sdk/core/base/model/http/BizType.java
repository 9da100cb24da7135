/*
 * Lists the business request types, each carrying a display name, a service code and a version
 * string; CP_QUERY and QUERY_TRANS_DETAILS use version "2.1", while all others use "2.0".
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

/**
 *  业务类型
 */

public enum BizType
{
    INIT("初始化", "SDK001", "2.0"),
    CP_UPDATE_MAIN_KEY("下发收单主密钥","SDK014","2.0"),
    CP_SIGN_UP("有卡签到", "SDK020", "2.0"),
    CP_CONSUME("有卡支付", "SDK021", "2.0"),
    CP_CANCEL("有卡退货/撤销", "SDK022", "2.0"),
    CP_QUERY("有卡查询", "SDK023", "2.1"),
    SCAN_CONSUME("扫码支付", "SDK040", "2.0"),
    SCAN_QUERY("扫码支付查询", "SDK041", "2.0"),
    SCAN_CANCEL("扫码退货/撤销", "SDK042", "2.0"),
    UPDATE_PARAMS("参数查询", "SDK010", "2.0"),
    SUMMARY_TRANS("交易汇总", "SDK012", "2.0"),
    SUMMARY_SETTLEMENT("交易结算", "SDK013", "2.0"),
    QUERY_TRANS_RECORD("交易记录查询", "SDK003", "2.0"),
    QUERY_TRANS_DETAILS("交易详情查询", "SDK004", "2.1"),
    QUERY_OQS_ORDER("OQS订单查询", "SDK005", "2.0"),
    CASH_PAYMENT("现金交易", "SDK030", "2.0");

    /**
     * Stores the three values unchanged; the getters below return them as given here.
     */
    private BizType(String typeName, String typeValue, String typeVersion)
    {
        this.typeName = typeName;
        this.typeValue = typeValue;
        this.typeVersion = typeVersion;
    }

    /**
     * Returns the service code, for example "SDK021" for CP_CONSUME, not the enum constant's name.
     */
    public String getValue()
    {
        return typeValue;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public String getTypeVersion() {
        return typeVersion;
    }

    private String typeName;
    private String typeValue;
    private String typeVersion;
}
