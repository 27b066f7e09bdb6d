/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils), which no registry serves:
 * the failure handed to RequestCallBack.onFailure. Written from the app's calls.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
