/*
 * Places its children at rectangles already computed in itemSource rather than working out
 * positions itself. The items of all groups are flattened in order, and the nth item positions the
 * nth child, shifted by start and top padding. Measuring is left entirely to ViewGroup.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Trace
import android.util.AttributeSet
import android.view.ViewGroup
import um.GridAttrs
import um.GridDimens
import vm.ItemSource

class DynamicGridLayout : ViewGroup {
    companion object {
        private val colors = sequenceOf(
            Color.BLUE,
            Color.GRAY,
            Color.GREEN,
            Color.MAGENTA,
            Color.CYAN,
            Color.RED,
            Color.YELLOW,
            Color.BLACK
        ).map { it and 0x44FFFFFF }.toList()

        private val fillPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
        }

        private val strokePaint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
        }
    }

    var itemSource: ItemSource? = null

    private val attachedHolders = mutableListOf<Any>()
    /**
     * Only the size of the private holder list is visible to callers.
     */
    val attachedHolderCount: Int get() = attachedHolders.size

    private val itemSpacing: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val dimens = context.obtainStyledAttributes(attrs, GridAttrs.dynamicGridLayout, defStyleAttr, 0)
        val defaultSpacing = resources.getDimensionPixelSize(GridDimens.gridItemSpacing)
        // Falls back to the shared grid spacing dimension when the layout sets no spacing of its
        // own.
        itemSpacing = dimens.getDimensionPixelSize(GridAttrs.dynamicGridLayoutItemSpacing, defaultSpacing)
        dimens.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Without a source nothing is moved, and returning before beginSection keeps the trace
        // sections paired.
        val source = itemSource ?: return
        Trace.beginSection("DynamicGridLayout#onLayout")
        // Items and children are matched by index alone, so items beyond childCount are skipped
        // and extra children keep their old bounds. With 8 px start and top padding, an item at
        // left 10, top 20, size 100x50 is placed at 18,28 to 118,78.
        source.groups.asSequence().flatMap { it.items.asSequence() }.forEachIndexed { index, item ->
            if (index < childCount) {
                getChildAt(index).layout(
                    item.left + paddingStart,
                    item.top + paddingTop,
                    item.left + item.width + paddingStart,
                    item.top + item.height + paddingTop
                )
            }
        }
        Trace.endSection()
    }
}
