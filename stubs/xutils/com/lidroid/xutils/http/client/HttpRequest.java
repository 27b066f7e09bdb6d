/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils), which no registry serves:
 * only the method constant the app uses. Written from the app's calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
