package com.norrilor.shoppingguide.model.response;

/**
 * Answer of the Today page's routes (today/...) and of goods/nine: the route's data under "data".
 */
public class ResponseToday<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
