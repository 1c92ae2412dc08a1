package com.vk.core.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

/**
 * Spaces a list's items: the start and top offsets that its [OffsetProvider] gives for each item's
 * column and row, and [setSpacing] pixels between rows. It draws nothing, so the theme it is made
 * for ([darkTheme]) changes no offset.
 */
class SpacingItemDecoration(private val darkTheme: Boolean) : RecyclerView.ItemDecoration() {

    private var provider: OffsetProvider? = null
    private var spacing = 0

    fun setOffsetProvider(provider: OffsetProvider) = apply { this.provider = provider }

    fun setSpacing(spacing: Int) = apply { this.spacing = spacing }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val row = position / columns
        outRect.left = Screen.dp(provider?.getStartOffset(position % columns) ?: 0)
        outRect.top = Screen.dp(provider?.getTopOffset(row) ?: 0) + if (row > 0) spacing else 0
    }
}
