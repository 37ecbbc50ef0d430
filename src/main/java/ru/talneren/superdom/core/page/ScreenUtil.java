/*
 * Screen size and dp-to-pixel helpers using the system Resources' display metrics.
 */
package ru.talneren.superdom.core.page;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns pixels: 16 dp at density 2.75 rounds to 44.
     */
    public static int toDP(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
