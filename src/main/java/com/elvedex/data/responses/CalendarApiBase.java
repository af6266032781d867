/*
 * Generic envelope whose T is the payload type; the fields have getters only, with no setters or
 * constructor.
 */
package com.elvedex.data.responses;

/**
 * 日历接口的外层：code（"0" 为成功）、message、data。
 */
public class CalendarApiBase<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
