package com.github.lzyzsd.bridge;

/**
 * 消息处理器接口
 */

public interface a_2 {
    /**
     * Called with the incoming data; any reply goes through function, which may be null.
     */
    void a(String data, CallBackFunction function);
}
