/*
 * Feeds a RecyclerView with one row per presenter from the list given to update, each row drawn by
 * a VideoMotionItemView. update swaps controller, items and flags together and redraws every row.
 * Each bind then hands the controller and per-row data, including one shared drawable pair, to the
 * holder.
 */
package com.vk.dratavan.ad.motion.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import admotion.LoginPresenter
import admotion.MotionController
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.dratavan.VideoDrawableIds
import com.vk.dratavan.ad.motion.view.VideoMotionItemView
import com.vk.superapp.ui.PlaceholderDrawables
import resources.ColorResourceIds

internal class VideoMotionAdapter(
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<VideoMotionViewHolder>() {

    private var controller: MotionController? = null
    private var items: List<LoginPresenter> = emptyList()
    private var flags: VideoMotionFlags = VideoMotionFlags()

    /**
     * Placeholder and badge drawables are created once, on first access during a bind, from the
     * flags current at that moment; every row shares the same instances.
     */
    private val placeholderDrawable by lazyNone {
        recyclerView.context.getTintedDrawable(
            if (flags.isFullscreen) PlaceholderDrawables.thumbnailPlaceholderLarge else PlaceholderDrawables.thumbnailPlaceholder,
            ColorResourceIds.placeholderTint
        )
    }

    private val backgroundDrawable by lazyNone {
        recyclerView.context.getTintedDrawable(
            if (flags.isFullscreen) VideoDrawableIds.badgeBackgroundLarge else VideoDrawableIds.badgeBackground,
            ColorResourceIds.badgeBackgroundTint
        )
    }

    private val itemDrawables by lazyNone {
        VideoMotionItemView.DrawablePair(placeholderDrawable, backgroundDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoMotionViewHolder {
        return VideoMotionViewHolder(VideoMotionItemView(parent.context))
    }

    override fun onBindViewHolder(holder: VideoMotionViewHolder, position: Int) {
        // Before the first update, items is empty, so no row is ever bound with a null controller.
        holder.bind(controller, VideoMotionItemView.ItemData(items[position], flags, itemDrawables))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun update(controller: MotionController, items: List<LoginPresenter>, flags: VideoMotionFlags) {
        this.controller = controller
        this.items = items
        this.flags = flags
        // Runs after all three fields are assigned so rebinding rows read the new state; every row
        // is redrawn.
        notifyDataSetChanged()
    }
}
