/*
 * Callback through which a handler returns its string result.
 */
package com.github.lzyzsd.bridge;

/**
 * 回调函数接口
 */

public interface CallBackFunction {
    void onCallBack(String result);
}
