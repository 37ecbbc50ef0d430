/*
 * Reads the platform's status_bar_height dimension in pixels, or returns 0 when the resource is
 * missing.
 */
package ru.talneren.superdom.core.page;

import android.content.Context;

public class StatusBar {
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
