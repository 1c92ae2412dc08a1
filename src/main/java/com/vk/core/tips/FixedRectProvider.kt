package com.vk.core.tips

import android.graphics.RectF

/**
 * Returns a prefilled [RectF] object
 */
internal class FixedRectProvider(private val rect: RectF) : () -> RectF {
    /**
     * The same instance is returned on every call, so changes to it reach every caller.
     */
    override fun invoke() = rect
}
