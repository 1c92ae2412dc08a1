package com.my.target;

import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for the ad SDK's view measures (an outside SDK that no registry serves): how far, in
 * pixels, a child's centre lies from the centre of its parent, and how much of a view (0-100) is
 * on screen.
 */
public final class ViewMetrics {
    private ViewMetrics() {
    }

    public static float distanceToCenter(View child) {
        View parent = (View) child.getParent();
        if (parent == null) {
            return 0f;
        }
        return Math.abs((child.getLeft() + child.getRight()) / 2f - parent.getWidth() / 2f);
    }

    public static double visiblePercent(View view) {
        int area = view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0d;
        }
        return 100d * visible.width() * visible.height() / area;
    }
}
