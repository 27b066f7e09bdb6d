/*
 * Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils), which no registry serves:
 * the app's callbacks extend it; HttpUtils calls them on the main thread. Written from the
 * app's calls.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private final int requestId;

    public RequestCallBack() {
        this(0);
    }

    public RequestCallBack(int requestId) {
        this.requestId = requestId;
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
