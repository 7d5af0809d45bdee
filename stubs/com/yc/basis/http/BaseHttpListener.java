package com.yc.basis.http;

/**
 * Stand-in for the maker's base library (com.yc.basis): the answer to a request.
 */
public interface BaseHttpListener {
    void success(Object data);

    void error(String msg);
}
