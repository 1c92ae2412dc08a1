package com.vk.movika.sdk.utils;

import kotlin.ranges.RangesKt;

public final class RangeExtKt {

    // The bounds may be passed in either order
    public static final long safeCoerceIn(long value, long firstBound, long secondBound) {
        // Example: safeCoerceIn(15, 10, 5) clamps to [5, 10] and returns 10.
        return RangesKt.coerceIn(value, firstBound > secondBound ? secondBound : firstBound, firstBound > secondBound ? firstBound : secondBound);
    }
}
