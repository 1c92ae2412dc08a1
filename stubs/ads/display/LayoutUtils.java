package ads.display;

import android.view.View;

/**
 * Stand-in for the ad SDK's layout helpers (an outside SDK that no registry serves): measure a
 * view within a size, and lay a measured view out at its measured size against a corner, centred
 * in a box, or two views one below the other. A null view is skipped.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void measure(View view, int width, int height, int mode) {
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        }
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static void layoutTopLeft(View view, int top, int left) {
        if (view != null) {
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    public static void layoutTopRight(View view, int top, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), top, right, top + view.getMeasuredHeight());
        }
    }

    public static void layoutBottomLeft(View view, int bottom, int left) {
        if (view != null) {
            view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
        }
    }

    public static void layoutBottomRight(View view, int bottom, int right) {
        if (view != null) {
            view.layout(right - view.getMeasuredWidth(), bottom - view.getMeasuredHeight(), right, bottom);
        }
    }

    public static void layoutCentered(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            int x = left + (right - left - view.getMeasuredWidth()) / 2;
            int y = top + (bottom - top - view.getMeasuredHeight()) / 2;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /**
     * The first view at (left, top), the second spacing below it; height is the pair's height.
     */
    public static void layoutStacked(int top, int left, int height, int spacing, View first, View second) {
        layoutTopLeft(first, top, left);
        layoutTopLeft(second, top + (first != null ? first.getMeasuredHeight() + spacing : 0), left);
    }
}
