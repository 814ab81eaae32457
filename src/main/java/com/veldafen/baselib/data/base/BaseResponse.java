package com.veldafen.baselib.data.base;

/**
 * Envelope of every server answer: a code ("200" on success), a message, the payload and the
 * server time of the answer in milliseconds.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;
    private long response_time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getResponse_time() {
        return response_time;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
