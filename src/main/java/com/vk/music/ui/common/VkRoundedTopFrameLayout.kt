/*
 * Hands all top-corner rounding to VkRoundedTopDelegate. The view gives the delegate its size
 * through lambdas, forwards side selection to it, lets it draw corners after normal drawing, and
 * reports every size change so it can update its paddings.
 */
package com.vk.music.ui.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Создает скругленный [FrameLayout] в топе
 */
class VkRoundedTopFrameLayout : FrameLayout {

    /**
     * The lambdas read width and height on each call, so the delegate always sees the current size
     * rather than the zero size at construction.
     */
    private val delegate = VkRoundedTopDelegate(
        getWidth = { width },
        getHeight = { height }
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun getSides(): Set<VkRoundedTopDelegate.CornerSide> = delegate.getSides()

    /**
     * Задание сторон для скругления угла верхней вьюхи
     *
     * @param sides Сторона для скругления
     */
    fun setSides(sides: Set<VkRoundedTopDelegate.CornerSide>) = delegate.setSides(sides)

    override fun draw(canvas: Canvas) {
        // Corners are drawn after super.draw so they are painted over the content and child views.
        super.draw(canvas)
        delegate.drawCorners(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // The new and old sizes are forwarded on every resize, so the corner paddings follow the
        // current bounds.
        delegate.setCornersWidthPaddings(w, h, oldW, oldH)
    }
}
