package com.elteza.http.model;

/**
 * The server's envelope: code 0 carries data, any other code an error message.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
