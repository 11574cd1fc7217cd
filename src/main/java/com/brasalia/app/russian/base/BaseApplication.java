/*
 * Holds static state shared across the app: the top activity, the current application instance,
 * and debug and network switches. onCreate adds nothing beyond the superclass.
 */
package com.brasalia.app.russian.base;

import android.app.Application;

public abstract class BaseApplication extends Application {
    
    public static BaseActivity topActivity;
    public static BaseApplication curPeepApplication;
    public static boolean DEBUG_VERSION = true;
    public static boolean ALLOW_NETWORK = true;//true:允许联网 false:拔了网线
    
    public void onCreate() {
        super.onCreate();
    }
}
