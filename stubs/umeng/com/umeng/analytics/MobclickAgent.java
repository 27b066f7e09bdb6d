/*
 * Plain stand-in for Umeng's analytics agent, an outside reporting service: the served
 * artifacts lack updateOnlineConfig. It reports nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
