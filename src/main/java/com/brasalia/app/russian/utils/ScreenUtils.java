/*
 * Helpers for one Activity: status bar text colour, the screen size in pixels kept in static
 * fields, and showing or hiding the soft keyboard through the InputMethodManager.
 */
package com.brasalia.app.russian.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ScreenUtils {

    /**
     * 0 until initScreenUtils runs; set from the display metrics at that call and not refreshed
     * later.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * dark: dark status bar text, for the app's light screens.
     */
    public static void setStatusWordColor(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes and the others
        // are kept.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit gives light status bar text.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void initScreenUtils(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static void showKeybord(Activity activity, EditText editText) {
        inputMethodManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(Activity activity, EditText editText) {
        inputMethodManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void closeKeybord(Activity activity) {
        // The decor view's token covers the whole activity window, so no field is needed.
        inputMethodManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
