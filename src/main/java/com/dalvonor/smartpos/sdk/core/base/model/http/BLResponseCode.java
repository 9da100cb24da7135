/*
 * Collects response code strings, JSON key names used in response payloads, and a static map from
 * SDK network error codes to readable messages. Static checks sort a response code into groups:
 * client or server timeout, a generic network failure, a sign-up or token problem, or a case
 * needing a follow-up query. Every check compares a constant against the argument, so a null code
 * makes each of them return false rather than throw.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import java.util.HashMap;

public class BLResponseCode
{
    public static final String RESPONSE_SUCCESS = "00";

    public static final String RESPONSE_ERROR_DEFAULT = "SDK_HTTP_E10000";

    public static final String RESPONSE_ERROR_NETWORK = "SDK_HTTP_E10001";

    public static final String RESPONSE_ERROR_PARSE = "SDK_HTTP_E10002";

    public static final String RESPONSE_ERROR_SERVER = "SDK_HTTP_E10003";

    public static final String RESPONSE_ERROR_TIMEOUT = "SDK_HTTP_E10004";

    public static final String RESPONSE_ERROR_REJECT = "SDK_HTTP_E10005";

    public static final String RESPONSE_ERROR_VERIFY_SIGN = "SDK_HTTP_E10006";

    public static final String RESPONSE_ERROR_TOKEN = "SDK_HTTP_E10007";

    /**
     * The private codes below are reachable only through the static checks in this class.
     */
    private static final String RESPONSE_NEED_SIGN_UP = "SDK_0004";

    private static final String RESPONSE_TIMEOUT = "SDK_0008";

    private static final String RESPONSE_TOKEN_ILLEGAL = "SDK_0007";

    /**
     * Has the same value "C0" as RESPONSE_C0 below, so comparing against either constant gives the
     * same result.
     */
    public static final String RESPONSE_TIMEOUT_VOID_SUCCESS = "C0";

    private static final String RESPONSE_C0 = "C0";

    private static final String RESPONSE_68 = "68";

    public static final String RESPONSE_KEY_RESPONSE_CODE = "responseCode";

    public static final String RESPONSE_KEY_RESPONSE_MSG = "responseMsg";

    public static final String RESPONSE_KEY_IC_TRANS_DATA = "icTransData";

    public static final String RESPONSE_KEY_ID_TXN = "idTxn"; // 返回给支付方应用的交易分类(消费/撤销)

    public static final String RESPONSE_KEY_ID_FILE_PATH = "filePath"; // 应用路径

    public static final String RESPONSE_KEY_ID_PACKAGE_NAME = "packageName"; // 应用包名

    public static final String RESPONSE_KEY_ID_TXN_CTRL = "idTxnCtrl"; // 返回给支付方应用的交易类型

    public static final String RESPONSE_KEY_ORDERS = "orders";  // list

    public static final String RESPONSE_KEY_SIGN = "sign";

    public static final String RESPONSE_KEY_DATA = "data";

    public static final String RESPONSE_KEY_OUT_CODE = "code";

    /**
     * Shares the value "data" with RESPONSE_KEY_DATA.
     */
    public static final String RESPONSE_KEY_OUT_DATA = "data";

    public static final String RESPONSE_KEY_OUT_MSG = "msg";

    public static final String RESPONSE_KEY_OUT_AMT = "amt";

    public static final String RESPONSE_KEY_OUT_TRANS_ID = "transId";

    public static final String RESPONSE_KEY_OUT_ORIGINAL_ID_TXN = "originalIdTxn";

    public static final String RESPONSE_KEY_OUT_MER_NAME = "merchName";

    public static final String RESPONSE_KEY_OUT_ORDER_ID = "orderId";

    public static final String RESPONSE_KEY_OUT_OQS_EXTRA_DATA = "extraData";

    public static final String RESPONSE_KEY_OUT_EXT1 = "ext1";

    public static final String RESPONSE_KEY_OUT_EXT2 = "ext2";

    // 响应码的错误对应信息
    public static HashMap<String, String> mBizMsgMap = new HashMap<String, String>();

    /**
     * The map is filled once at class load and only for "00" and the SDK_HTTP_E1000x codes; a
     * lookup of any other code, such as SDK_0004, returns null. Being public and mutable, its
     * entries can be changed by other code.
     */
    static
    {
        mBizMsgMap.put(RESPONSE_SUCCESS, "SDK网络请求--成功");
        mBizMsgMap.put(RESPONSE_ERROR_DEFAULT, "SDK网络请求--发送请求失败，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_NETWORK, "SDK网络请求--无网络连接，请稍候再试");
        mBizMsgMap.put(RESPONSE_ERROR_PARSE, "SDK网络请求--服务器返回报文解析错误，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_SERVER, "SDK网络请求--服务器无响应，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_TIMEOUT, "SDK网络请求--连接服务器超时，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_REJECT, "SDK网络请求--服务器拒绝处理消息请求，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_VERIFY_SIGN, "SDK网络请求--验签出错，请稍后再试");
        mBizMsgMap.put(RESPONSE_ERROR_TOKEN, "SDK网络请求--Token不存在或已过期，请稍后再试");
    }

    /**
     * 客户端超时
     */
    public static boolean isClientTimeout(String responseCode)
    {
        // Client-side timeout is the SDK's own E10004 code, not the server's SDK_0008.
        return RESPONSE_ERROR_TIMEOUT.equals(responseCode);
    }

    /**
     * 服务器超时
     */
    public static boolean isServerTimeout(String responseCode)
    {
        // Server timeout is SDK_0008 only, so isClientTimeout and this check never both hold for
        // one code.
        return RESPONSE_TIMEOUT.equals(responseCode);
    }

    /**
     * 网络未知异常
     */
    public static boolean isNetworkUnkonwnError(String responseCode)
    {
        // Covers default, no network, reject and server errors; timeout, parse, sign-verification
        // and token codes are left out and give false here.
        return RESPONSE_ERROR_DEFAULT.equals(responseCode) || RESPONSE_ERROR_NETWORK.equals(responseCode)
                || RESPONSE_ERROR_REJECT.equals(responseCode) || RESPONSE_ERROR_SERVER.equals(responseCode);
    }

    /**
     * 是否需要签到
     */
    public static boolean isNeedSignUp(String responseCode)
    {
        // Matches only SDK_0004.
        return RESPONSE_NEED_SIGN_UP.equals(responseCode);
    }

    /**
     * 判断Token是否非法
     */
    public static boolean isTokenIllegal(String responseCode)
    {
        // Matches only the server code SDK_0007, not the SDK's own E10007 token error.
        return RESPONSE_TOKEN_ILLEGAL.equals(responseCode);
    }

    /**
     * 是否需要查询
     */
    public static boolean isNeedQuery(String responseCode)
    {
        // True for "C0" or "68", for example isNeedQuery("68") is true, while a timeout code such
        // as SDK_0008 gives false.
        return RESPONSE_TIMEOUT_VOID_SUCCESS.equals(responseCode) || RESPONSE_68.equals(responseCode);
    }

}
