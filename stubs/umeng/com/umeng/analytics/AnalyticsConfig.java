/*
 * Plain stand-in for Umeng's analytics settings, an outside reporting service: the served
 * artifacts lack enableEncrypt. It keeps nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
