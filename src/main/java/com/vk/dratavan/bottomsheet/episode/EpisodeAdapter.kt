/*
 * Shows episode rows through a diff-based list adapter with one delegate, and lets callers ask for
 * a scroll before the list is attached to a RecyclerView. scrollToPosition stores the target in
 * pendingScrollPosition until a RecyclerView exists, and onAttachedToRecyclerView replays it. Once
 * attached, a listener that fires on the next global layout posts a smooth scroll computed from
 * the first child's height.
 */
package com.vk.dratavan.bottomsheet.episode

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.list.DiffListAdapter
import app.list.Item

class EpisodeAdapter(
    val position: Int,
    onAction: () -> Unit = {}
) : DiffListAdapter<Item>(object : DiffUtil.ItemCallback<Item>() {

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return when {
            // Rows match when both their class and their itemId are equal, so two EpisodeItems
            // with itemId 3 are treated as the same row even if their fields differ.
            oldItem::class == newItem::class && oldItem.itemId == newItem.itemId -> true
            else -> false
        }
    }

    // Returns newItem as the payload only when both are EpisodeItems that differ but share video,
    // number and connectivity, so only the two animation flags changed; any other change gets null
    // and a full rebind.
    override fun getChangePayload(oldItem: Item, newItem: Item): Any? {
        return when {
            oldItem is EpisodeItem && newItem is EpisodeItem
                    && oldItem != newItem && oldItem.isSameEpisode(newItem) -> newItem
            else -> null
        }
    }

}) {

    // Holds a requested position while no RecyclerView is attached; NO_POSITION means nothing is
    // waiting.
    var pendingScrollPosition = RecyclerView.NO_POSITION

    init {
        addDelegate(EpisodeAdapterDelegate(position, onAction))
    }

    fun scrollToPosition(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        pendingScrollPosition = position
        // When a RecyclerView is present, the pending value is cleared and the scroll waits for
        // layout so the row height can be measured.
        recyclerView?.let { view ->
            pendingScrollPosition = RecyclerView.NO_POSITION
            view.viewTreeObserver.addOnGlobalLayoutListener(ScrollOnLayoutListener(view, position, this))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollToPosition(pendingScrollPosition)
    }

    private class ScrollOnLayoutListener(
        private val view: RecyclerView,
        private val position: Int,
        private val adapter: EpisodeAdapter
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // The listener removes itself after its first call, so each request scrolls once.
            view.post { scrollToEpisode(view, position, adapter) }
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        companion object {
            fun scrollToEpisode(view: RecyclerView, position: Int, adapter: EpisodeAdapter) {
                // With no children the height is 0, so endScroll is negative, is raised to 0, and
                // no scroll happens.
                val itemHeight = view.getChildAt(0)?.height ?: 0
                // Example: position 4, 20 items, rows 100 px high and a 600 px view give a target
                // of 500 and a scroll of 500 - 300 + 50 = 250 px.
                val scrollTarget = position
                    .plus(1)
                    .coerceIn(1, adapter.itemCount)
                    .times(itemHeight)

                val endScroll = scrollTarget
                    .minus(view.height.div(2))
                    .plus(itemHeight.div(2))

                view.smoothScrollBy(0, endScroll.coerceAtLeast(0))
            }

        }
    }

}
