/*
 * Holds the whole answer as Jackson maps it: code and msg give the outcome and the nested Data
 * holds the payload. Readers should check code before calling getData, which returns null when the
 * answer has no data key.
 */
package com.ixdenex.wangwang.response.bean1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Answer of the mini-program host's restaurant/getposqrcode (code 0 = ok).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QrCode implements Serializable {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The payload: the ordering QR code's address. */
    public static class Data implements Serializable {
        private String qrCodeUrl;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }
    }
}
