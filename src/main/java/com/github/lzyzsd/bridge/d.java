package com.github.lzyzsd.bridge;

/**
 * 回调函数接口
 */

public interface d {
    /**
     * Takes one result string.
     */
    void a(String result);
}
