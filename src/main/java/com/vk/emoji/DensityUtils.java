package com.vk.emoji;

import android.content.Context;
import android.util.TypedValue;

/**
 * Density-independent pixels to pixels for the emoji views.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
