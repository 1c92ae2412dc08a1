/*
 * Maps each VideosAdapterItem subtype to its own view holder, so one list can mix videos, the
 * all-results entry, the empty state and loading placeholders. Video and all-results clicks both
 * record the position in selectedPosition before the caller's callback runs.
 */
package com.vk.tv.ui.search.adapters

import android.view.LayoutInflater
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DiffingItemAdapter

class SearchAdapter(
    private val onItemClick: (Int, VideosAdapterItem) -> Unit
) : DiffingItemAdapter() {
    /**
     * Minus one means no row has been chosen yet.
     */
    var selectedPosition = -1

    init {

        addDelegate(VideosAdapterItem.Video::class.java) {
            VideoViewHolder(
                LayoutInflater.from(it.context)
                    .inflate(R.layout.item_horizontal_video_preview, it, false)
            ) { pos, item ->
                selectedPosition = pos
                // selectedPosition is updated first, so the callback already sees the new value.
                onItemClick(pos, item)
            }
        }
        addDelegate(VideosAdapterItem.AllResult::class.java) {
            AllResultViewHolder(
                LayoutInflater.from(it.context)
                    .inflate(R.layout.item_search_all_result, it, false)
            ) { pos, item ->
                selectedPosition = pos
                onItemClick(pos, item)
            }
        }
        // Empty-state and placeholder rows get no click handler, so they never change
        // selectedPosition.
        addDelegate(VideosAdapterItem.NoResult::class.java, NoResultViewHolderFactory)
        addDelegate(VideosAdapterItem.PlaceholderItem::class.java, ShimmerViewHolderFactory)
    }

    /** Remembers [position] as the last chosen row, where focus returns (e.g. after the player). */
    fun selectPosition(position: Int) {
        selectedPosition = position
    }
}
