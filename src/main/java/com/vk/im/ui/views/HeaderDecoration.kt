/*
 * Headers are keyed by adapter position in a sparse array. getItemOffsets reserves room above
 * those items. Only one of onDraw and onDrawOver draws the text, as drawOverContent chooses, and
 * both paths share drawHeaders and the same baseline rule.
 */
package com.vk.im.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.themes.ThemeUtils

/**
 * Draws a text header above the list items at the positions given to [setHeaders]. With
 * [reserveSpace] the items under a header move down by the header's height; with [drawOverContent]
 * the headers are drawn over the items, else under them.
 */
open class HeaderDecoration(
    context: Context,
    private val reserveSpace: Boolean,
    private val drawOverContent: Boolean,
) : RecyclerView.ItemDecoration() {
    /**
     * Held as given by setHeaders, not copied. A position with no entry gets neither an offset nor
     * a header.
     */
    private var headers = SparseArray<CharSequence>()
    /**
     * Stays 0 until setHeaderHeight is called, so no room is reserved and the text baseline falls
     * half the text size below the child's top.
     */
    private var headerHeight = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)
        color = ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary)
    }

    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    fun setHeaders(headers: SparseArray<CharSequence>) {
        this.headers = headers
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, take no offset.
        if (reserveSpace && position != RecyclerView.NO_POSITION && headers[position] != null) outRect.top = headerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawOverContent) drawHeaders(c, parent)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (drawOverContent) drawHeaders(c, parent)
    }

    private fun drawHeaders(c: Canvas, parent: RecyclerView) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Children with no adapter position or no header entry are skipped.
            val text = headers[parent.getChildAdapterPosition(child)] ?: continue
            // Centres the text in the headerHeight band above the child. With headerHeight 48 and
            // textSize 26, the baseline is child.top - 11.
            val baseline = child.top - (headerHeight - paint.textSize) / 2f
            c.drawText(text, 0, text.length, child.left.toFloat(), baseline, paint)
        }
    }
}
