package com.fennevia.xma.smartpos.apiservice.aidl.constants;

/**
 * USDK日志等级
 */
public interface LogLevel {
    /**
     * 内部日志信息关闭
     */
    int USDKLOG_CLOSE = 0;
    /**
     * emv清算后打印日志信息
     */
    int EMVLOG_AFTERTRANS = 1;
    /**
     * emv交易过程中实时打印日志
     */
    int EMVLOG_REALTIME = 2;
    /**
     * emv日志信息关闭
     */
    int EMVLOG_CLOSE = 3;
    /**
     * USDK日志等级：关闭或开启
     */
    int USDKLOG_OPEN = 4;

}
