/*
 * Converts dp to pixels for ad views, either through an instance that caches one context's display
 * metrics or through static shortcuts.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Density-independent pixels to pixels for the ad views.
 */
public final class DensityUtils {
    public final DisplayMetrics metrics;

    private DensityUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtils from(Context context) {
        return new DensityUtils(context);
    }

    /**
     * Multiplies by the cached density and truncates, so 15 dp at density 1.5 gives 22.5, returned
     * as 22.
     */
    public int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    /**
     * Builds a new instance on every call; from(context) can be kept when converting many values.
     */
    public static int dp(int value, Context context) {
        return from(context).dp(value);
    }

    /**
     * Reads the system resources' density rather than a context's, so it ignores any per-context
     * configuration.
     */
    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The size of the screen the context shows on, in pixels. */
    public static android.graphics.Point getViewportSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
