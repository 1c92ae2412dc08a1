/*
 * Base for layout managers that widen horizontal list children to fill the list's width.
 * onLayoutChildren resets widths to wrap content and lets LinearLayoutManager lay out. It then
 * sums each visited child's measured width with its decorations and margins, passes the positive
 * free space to distributeSpace or the available width to fillRemainder, and lays out again.
 * Spreading happens only while a RecyclerView is attached.
 */
package com.vk.superapp.ui.views.horizontalscroll

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager that internally extends items children to occupy whole horizontal free space
 */
abstract class WidthSpreaderLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Set in onAttachedToWindow and cleared on detach. It is only checked for null.
     */
    private var recyclerView: RecyclerView? = null

    object AlwaysVisibleFilter : (Int) -> Boolean {
        override fun invoke(index: Int) = true
    }

    protected open fun getSpreadCount() = itemCount

    /**
     * Subclasses may override this to limit which children every loop visits, including the width
     * reset and the measurement sum.
     */
    protected open fun forEachChild(
        includeChildByIndex: (Int) -> Boolean = AlwaysVisibleFilter,
        action: (View) -> Unit
    ) {
        for (index in 0 until childCount) {
            if (!includeChildByIndex(index)) {
                continue
            }

            getChildAt(index)?.let(action)
        }
    }

    protected fun measureWidth(view: View) = view.measuredWidth

    protected abstract fun distributeSpace(decorSpace: Int, freeSpace: Int)

    protected open fun fillRemainder(space: Int) = Unit

    object WidthResetter : (View) -> Unit {
        private fun resetWidth(view: View) {
            view.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.forceLayout()
        }

        override fun invoke(view: View) = resetWidth(view)
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        // Resetting first lets the next pass measure children at their natural size instead of a
        // width set by an earlier spread.
        forEachChild(action = WidthResetter)
        super.onLayoutChildren(recycler, state)

        val localRecyclerView = recyclerView
        val localSpreadCount = getSpreadCount()

        if (localRecyclerView == null || localSpreadCount <= 0) {
            return
        }


        var widthSum = 0
        var extraSpace = 0

        forEachChild(action = { view: View ->
            val width = measureWidth(view)
            val layoutParams = view.layoutParams

            val leftMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val rightMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

            val rightDecoration = getRightDecorationWidth(view)
            val leftDecoration = getLeftDecorationWidth(view)
            widthSum += width + leftDecoration + rightDecoration + leftMargin + rightMargin
            extraSpace += leftDecoration + rightDecoration + leftMargin + rightMargin
        })

        // Example: width 1000, padding 20 on each side, and two 300-wide children with margins of
        // 10 per side give widthSum 640, extraSpace 40, freeSpace 320 and defaultSpreadValue 920.
        val freeSpace = width - paddingStart - paddingEnd - widthSum

        val defaultSpreadValue =
            width - paddingStart - paddingEnd - extraSpace

        if (freeSpace > 0) {
            distributeSpace(defaultSpreadValue, freeSpace)
        } else {
            fillRemainder(defaultSpreadValue)
        }

        // This second pass measures and places children using the widths just written into their
        // layout params.
        super.onLayoutChildren(recycler, state)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(
        view: RecyclerView,
        recycler: RecyclerView.Recycler
    ) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }
}
