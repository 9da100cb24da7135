/*
 * Contract for handling a bridge message, given its data and a reply callback.
 */
package com.github.lzyzsd.bridge;

/**
 * 消息处理器接口
 */

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
