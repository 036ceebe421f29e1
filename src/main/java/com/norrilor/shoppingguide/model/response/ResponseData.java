package com.norrilor.shoppingguide.model.response;

/**
 * The goods server's answer: its status and the route's data.
 */
public class ResponseData<T> {
    /**
     * XbtjPresenter takes status 0 as success. data may be null.
     */
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
