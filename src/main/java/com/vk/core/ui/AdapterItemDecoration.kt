package com.vk.core.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

/**
 * Spaces a list's items as its adapter asks ([ItemOffsetProvider]): the item's spacing above it,
 * and a wider gap where a new group starts.
 */
class AdapterItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var provider: ItemOffsetProvider? = null
    private val groupGap = Screen.dp(8)

    fun attachAdapter(adapter: ItemOffsetProvider) {
        provider = adapter
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val provider = provider ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = provider.getItemSpacing(position) + if (provider.getItemOffsetType(position) == 1) groupGap else 0
    }
}
