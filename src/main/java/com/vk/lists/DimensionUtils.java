/*
 * Converts density-independent pixels to whole pixels using the display metrics of the given
 * resources.
 */
package com.vk.lists;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dpToPx(Resources resources, int dp) {
        // The float result is truncated toward zero: at density 2.5, 3 dp gives 7.5 and returns 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }
}
