package com.mt.net.helper;

/**
 * The server's envelope {code, msg, data}. A Java class, so Kotlin callers may read isSuccess,
 * data and msg/message as properties or call isSuccess(), data() and getData().
 */
public class ApiResponse2<T> extends BaseResponse {
    private T data;

    public ApiResponse2() {
    }

    public T getData() {
        return data;
    }

    public T data() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
