/*
 * Stand-in for the UMS host-connection API (com.chinaums.connectapi, vendor SDK, not on Maven
 * Central): the answer to one send. retCode 0 carries the host's reply.
 */
package com.chinaums.connectapi;

public interface OnDataTransListener {
    void onResult(int retCode, String retMsg, byte[] bytes);
}
