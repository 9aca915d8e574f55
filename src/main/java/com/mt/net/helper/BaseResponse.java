/*
 * Carries the status code and message of a server reply, where success depends on the code alone,
 * equal to CODE_SUCCESS.
 */
package com.mt.net.helper;

/**
 * The server's envelope without its payload: {code, msg}. Code 200 means success.
 */
public class BaseResponse {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same msg as getMsg, so Kotlin can also read it as message.
     */
    public String getMessage() {
        return msg;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
