package com.obririx.earfun.http.model.base;

/**
 * The envelope of every backend response: code 0 means success, msg is the server's message and
 * data the payload (absent on most failures).
 */
public class BaseEmpty<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
