/*
 * Inflates the shimmer placeholder layout into a ShimmerViewHolder, attaching it to the parent
 * only for layout parameters.
 */
package com.vk.tv.ui.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.tv.R

object ShimmerViewHolderFactory : (ViewGroup) -> ShimmerViewHolder {
    override fun invoke(group: ViewGroup): ShimmerViewHolder {
        return ShimmerViewHolder(
            LayoutInflater.from(group.context)
                .inflate(R.layout.tv_video_search_shimmer_item_layout, group, false)
        )
    }
}
