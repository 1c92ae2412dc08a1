/*
 * Base for strategies that size a bottom sheet from the parent's size and width or height hints;
 * subclasses supply both values, and layoutSheet writes them into a caller-owned Dimensions.
 */
package com.vk.core.ui.bottomsheet.internal

import kotlin.math.max

internal abstract class SheetSizeCalculator {

    abstract fun computeWidth(parentWidth: Int, widthHint: Int, parentHeight: Int): Int

    abstract fun computeHeight(parentWidth: Int, heightHint: Int, parentHeight: Int): Int

    fun layoutSheet(parentWidth: Int, widthHint: Int, heightHint: Int, parentHeight: Int, params: Dimensions) {
        // A computed width of -5 is stored as 0, while a height of -5 is kept as -5.
        params.horizontal = max(0, computeWidth(parentWidth, widthHint, parentHeight))
        params.vertical = computeHeight(parentWidth, heightHint, parentHeight)
    }

    open fun canExpand(): Boolean = false

    open class Dimensions(var vertical: Int = 0, var horizontal: Int = 0)
}
