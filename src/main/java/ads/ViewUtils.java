/*
 * Gives ad views a dp-to-pixel conversion and thin static wrappers that pass measuring and
 * placement straight to LayoutUtils unchanged.
 */
package ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import ads.display.LayoutUtils;

/**
 * View helpers of the ad views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Scales by the context's display density and then truncates toward zero, so 10 dp at density
     * 2.0 gives 20 and 7 dp at density 1.5 gives 10.
     */
    public static int dp(int value, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The returned Scaler keeps the context, so callers can convert many values without passing it
     * again.
     */
    public static Scaler from(Context context) {
        return value -> dp(value, context);
    }

    public interface Scaler {
        int scaled(int value);
    }

    public static void measure(View view, int width, int height, int mode) {
        LayoutUtils.measure(view, width, height, mode);
    }

    public static int sum(int a, int b) {
        return a + b;
    }

    /**
     * The four corner helpers differ only in which LayoutUtils corner method they call; each takes
     * the vertical edge before the horizontal one.
     */
    public static void placeAt(View view, int top, int left) {
        LayoutUtils.layoutTopLeft(view, top, left);
    }

    public static void setHorizontal(View view, int top, int right) {
        LayoutUtils.layoutTopRight(view, top, right);
    }

    public static void placeEnd(View view, int bottom, int left) {
        LayoutUtils.layoutBottomLeft(view, bottom, left);
    }

    public static void setVertical(View view, int bottom, int right) {
        LayoutUtils.layoutBottomRight(view, bottom, right);
    }

    public static void layoutView(View view, int left, int top, int right, int bottom) {
        LayoutUtils.layoutCentered(view, left, top, right, bottom);
    }

    public static void layoutPair(int top, int left, int height, int spacing, View first, View second) {
        LayoutUtils.layoutStacked(top, left, height, spacing, first, second);
    }
}
