package com.vk.movika.sdk.android.utils

import android.content.Context

/**
 * Density-independent pixels to pixels on this context's display.
 */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density
