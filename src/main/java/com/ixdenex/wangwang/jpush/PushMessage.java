/*
 * A plain Serializable holder with a getter and setter per field and no checks. An absent
 * messageType reads as 0 and absent data reads as null.
 */
package com.ixdenex.wangwang.jpush;

import java.io.Serializable;

/**
 * A JPush custom message: {"messageType": int, "data": string}.
 */
public class PushMessage implements Serializable {

    private int messageType;
    private String data;

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
