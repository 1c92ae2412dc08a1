package com.vk.core.util

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** Shared animation curves. */
object Interpolators {
    /** The standard curve: quick start, slow settle (0.4, 0, 0.2, 1). */
    @JvmField
    val standard: Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
}
