/*
 * Converts dp and sp values to whole pixels using the system display metrics, and reads the screen
 * size class and orientation from a context's configuration.
 */
package app.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import one.video.ux.utils.ScreenSize;

public final class ScreenUtils {

    /**
     * Uses the Resources.getSystem() metrics, so the result follows the device-wide density and
     * font scale rather than any per-context override.
     */
    public static float toPixels(int unit, float value) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * The cast truncates: at density 1.5, dp 3 gives 4.5 and returns 4.
     */
    public static int dpToPx(int dp) {
        return (int) toPixels(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int getScreenLayout(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static ScreenSize getScreenSize(Context context) {
        return ScreenSize.fromScreenLayout(getScreenLayout(context));
    }

    public static boolean isLandscape(Context context) {
        return !isPortrait(context);
    }

    /**
     * An undefined orientation counts as portrait, so isLandscape is false for it.
     */
    public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;

        return orientation == Configuration.ORIENTATION_UNDEFINED
                || orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Must be strictly above NORMAL's value, so a normal screen is not large.
     */
    public static boolean isLargeScreen(Context context) {
        return getScreenSize(context).getValue() > ScreenSize.NORMAL.getValue();
    }

    public static int spToPx(int sp) {
        return (int) toPixels(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
