/*
 * Converts a size ratio into pixels by multiplying it by a reference height. That height is the
 * parent view's when the layout params say inner sizes depend on the video, and the view's own
 * otherwise.
 */
package com.vk.movika.sdk.android.defaultplayer.utils;

import android.view.View;
import android.view.ViewParent;

import com.vk.movika.sdk.base.model.LayoutParams;

public final class LayoutParamsExtKt {
    public static final double getInnerValuePx(LayoutParams layoutParams, View view, double ratio) {
        double height;
        // Null layout params fall to the else branch and use the view's own height.
        if ((layoutParams == null ? null : layoutParams.getInnerSizesDependOn()) == LayoutParams.InnerSizesDependOn.VIDEO) {
            // Sizes depend on the video: measure against the parent view
            ViewParent parent2 = view.getParent();
            // A parent that is not a View, or a missing parent, leaves no reference, so the height
            // and the result become 0.
            view = parent2 instanceof View ? (View) parent2 : null;
            height = view == null ? 0.0d : view.getHeight();
        } else {
            height = view.getHeight();
        }
        // Example: a reference height of 720 px and a ratio of 0.05 give 36.0 px.
        return height * ratio;
    }
}
