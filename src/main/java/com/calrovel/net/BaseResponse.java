package com.calrovel.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer envelope: {"code": int, "success": bool, "msg": string, "data": T}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<T> {

    private int code;
    private boolean success;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", success=" + success + ", msg='" + msg + "', data=" + data + "}";
    }
}
