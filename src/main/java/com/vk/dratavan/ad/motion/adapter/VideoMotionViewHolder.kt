/*
 * Holds one row view and forwards each bind from the adapter to it.
 */
package com.vk.dratavan.ad.motion.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import admotion.MotionController
import com.vk.dratavan.ad.motion.view.VideoMotionItemView

internal class VideoMotionViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * The cast only succeeds for views made by VideoMotionAdapter.onCreateViewHolder.
     */
    fun bind(controller: MotionController?, itemData: VideoMotionItemView.ItemData) {
        (itemView as VideoMotionItemView).bind(controller, itemData)
    }
}
