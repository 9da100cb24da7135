/*
 * Maps each outcome the SDK reports to a fixed pair of a code string and a Chinese message. The
 * pairs are grouped as front-end server, client business processing, device printing, scanning,
 * industry card, and install or uninstall results. Callers read the pair through getCode and
 * getMessage. The constant name and its code string are set separately, so the name does not
 * always equal the code.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

/**
 * 错误码
 */
public enum ResultCode {
    /**
     * SDK
     */
    SDK_00("SDK_00", "SDK前置服务器--成功"),
    /**
     * Its code ends in 00 like the server success code, but its message says the transaction
     * succeeded and only receipt printing failed.
     */
    SDK_CLIENT_00("SDK_CLIENT_00", "SDK客户端--交易成功，打印小票失败"),

    /**
     * 业务处理
     */
    SDK_CLIENT_1000("SDK_CLIENT_1000", "SDK客户端--未知错误"),
    SDK_CLIENT_1001("SDK_CLIENT_1001", "SDK客户端--操作失败"),
    SDK_CLIENT_1002("SDK_CLIENT_1002", "SDK客户端--SDK未初始化"),
    SDK_CLIENT_1003("SDK_CLIENT_1003", "SDK客户端--参数错误"),
    SDK_CLIENT_1004("SDK_CLIENT_1004", "SDK客户端--用户权限受限"),
    SDK_CLIENT_1005("SDK_CLIENT_1005", "SDK客户端--用户取消操作"),
    SDK_CLIENT_1006("SDK_CLIENT_1006", "SDK客户端--蓝牙未打开或不支持"),
    SDK_CLIENT_1007("SDK_CLIENT_1007", "SDK客户端--未扫描到蓝牙设备"),
    /**
     * SDK_CLIENT_1008 and SDK_CLIENT_1015 carry the same message text, so the message alone cannot
     * tell them apart; compare the constant or its code instead.
     */
    SDK_CLIENT_1008("SDK_CLIENT_1008", "SDK客户端--终端签到失败"),
    SDK_CLIENT_1009("SDK_CLIENT_1009", "SDK客户端--蓝牙连接异常"),
    SDK_CLIENT_1010("SDK_CLIENT_1010", "SDK客户端--暂时不支持此设备"),
    SDK_CLIENT_1011("SDK_CLIENT_1011", "SDK客户端--服务端响应报文错误"),
    SDK_CLIENT_1012("SDK_CLIENT_1012", "SDK客户端--设备连接失败"),
    SDK_CLIENT_1013("SDK_CLIENT_1013", "SDK客户端--交易查询三次无果"),
    SDK_CLIENT_1014("SDK_CLIENT_1014", "SDK客户端--找不到相应业务类型"),
    SDK_CLIENT_1015("SDK_CLIENT_1015", "SDK客户端--终端签到失败"),
    SDK_CLIENT_1016("SDK_CLIENT_1016", "SDK客户端--初始化接口验签失败"),
    SDK_CLIENT_1017("SDK_CLIENT_1017", "SDK客户端--灌装PIN失败"),
    SDK_CLIENT_1018("SDK_CLIENT_1018", "SDK客户端--灌装MAC失败"),
    SDK_CLIENT_1019("SDK_CLIENT_1019", "SDK客户端--灌装TDK失败"),
    SDK_CLIENT_1020("SDK_CLIENT_1020", "SDK客户端--获取设备信息失败"),
    SDK_CLIENT_1021("SDK_CLIENT_1021", "SDK客户端--设置密钥更新时间戳失败"),
    SDK_CLIENT_1022("SDK_CLIENT_1022", "SDK客户端--取消读卡"),
    SDK_CLIENT_1023("SDK_CLIENT_1023", "SDK客户端--读卡超时"),
    SDK_CLIENT_1024("SDK_CLIENT_1024", "SDK客户端--取消输入密码"),
    SDK_CLIENT_1025("SDK_CLIENT_1025", "SDK客户端--输入密码超时"),
    SDK_CLIENT_1026("SDK_CLIENT_1026", "SDK客户端--灌装收单主密钥失败"),
    SDK_CLIENT_1027("SDK_CLIENT_1027", "SDK客户端--打印小票失败"),
    SDK_CLIENT_1030("SDK_CLIENT_1030", "SDK客户端--当前商户不支持有卡交易"),
    SDK_CLIENT_1031("SDK_CLIENT_1031", "SDK客户端--当前商户不支持扫码交易"),
    SDK_CLIENT_1032("SDK_CLIENT_1032", "SDK客户端--取消扫码"),
    SDK_CLIENT_1033("SDK_CLIENT_1033", "SDK客户端--消费状态未知，需手动查询交易结果"),
    SDK_CLIENT_1034("SDK_CLIENT_1034", "SDK客户端--退货状态未知，需手动查询交易结果"),
    SDK_CLIENT_1035("SDK_CLIENT_1035", "SDK客户端--撤销状态未知，需手动查询交易结果"),
    SDK_CLIENT_1036("SDK_CLIENT_1036", "SDK客户端--处理签名图片异常"),
    SDK_CLIENT_1037("SDK_CLIENT_1037", "SDK客户端--消费失败"),
    SDK_CLIENT_1038("SDK_CLIENT_1038", "SDK客户端--退货失败"),
    SDK_CLIENT_1039("SDK_CLIENT_1039", "SDK客户端--撤销失败"),
    /**
     * The declared name ends in 2102 but its code string is SDK_CLIENT_E0001. Its place between
     * 1039 and 1040 sets its ordinal.
     */
    SDK_CLIENT_2102("SDK_CLIENT_E0001", "SDK客户端--服务响应数据组装错误"),
    SDK_CLIENT_1040("SDK_CLIENT_1040", "SDK客户端--不支持有卡操作"),
    SDK_CLIENT_1041("SDK_CLIENT_1041", "SDK客户端--不支持扫码操作"),
    SDK_CLIENT_1042("SDK_CLIENT_1042", "SDK客户端--无网络连接，请稍后再试"),
    SDK_CLIENT_1043("SDK_CLIENT_1043", "SDK客户端--查询状态未知，请稍后再试"),
    SDK_CLIENT_1044("SDK_CLIENT_1044", "SDK客户端--预授权状态未知，需手动查询交易结果"),
    SDK_CLIENT_1045("SDK_CLIENT_1045", "SDK客户端--预授权完成状态未知，需手动查询交易结果"),
    SDK_CLIENT_1046("SDK_CLIENT_1046", "SDK客户端--预授权撤销状态未知，需手动查询交易结果"),
    SDK_CLIENT_1047("SDK_CLIENT_1047", "SDK客户端--预授权完成撤销状态未知，需手动查询交易结果"),
    SDK_CLIENT_1048("SDK_CLIENT_1048", "SDK客户端--预授权失败"),
    SDK_CLIENT_1049("SDK_CLIENT_1049", "SDK客户端--预授权完成失败"),
    SDK_CLIENT_1050("SDK_CLIENT_1050", "SDK客户端--预授权撤销失败"),
    SDK_CLIENT_1051("SDK_CLIENT_1051", "SDK客户端--预授权完成撤销失败"),

    /**
     * 底层设备--打印
     */
    SDK_DEVICE_2000("SDK_DEVICE_00", "SDK底层设备--打印完成"),
    SDK_DEVICE_2001("SDK_DEVICE_EPT01", "SDK底层设备--不支持打印服务"),

    /**
     * 底层设备--扫码
     */
    SDK_DEVICE_2100("SDK_DEVICE_00", "SDK底层设备--扫码成功"),
    SDK_DEVICE_2101("SDK_DEVICE_CSC01", "SDK底层设备--扫码取消"),
    SDK_DEVICE_2103("SDK_DEVICE_ESC03", "SDK底层设备--不支持扫码服务"),
    SDK_DEVICE_2104("SDK_DEVICE_ESC04", "SDK底层设备--不支持前置扫码服务"),
    SDK_DEVICE_2105("SDK_DEVICE_ESC05", "SDK底层设备--不支持后置扫码服务"),

    /**
     * 底层行业卡--服务行业卡
     */
    SDK_DEVICE_3100("SDK_DEVICE_00", "SDK底层行业卡--服务成功"),
    SDK_DEVICE_3101("SDK_DEVICE_EIC01", "SDK底层行业卡--厂商未提供相关服务"),

    /**
     * 底层设备--安装&卸载
     */
    SDK_DEVICE_4000("SDK_DEVICE_00", "SDK底层设备--安装完成"),
    SDK_DEVICE_4002("SDK_DEVICE_00", "SDK底层设备--卸载完成");

    /**
     * Both fields are assigned only in the constructor and no shown method changes them, so each
     * constant keeps the pair it was declared with.
     */
    private String code;
    private String message;

    ResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the Chinese description given in the declaration; for example, SDK_CLIENT_1003
     * yields the parameter-error text.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the code string, not the constant name; for example, SDK_DEVICE_2001.getCode() gives
     * SDK_DEVICE_EPT01.
     */
    public String getCode() {
        return code;
    }
}
