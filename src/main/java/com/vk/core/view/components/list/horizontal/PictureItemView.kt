/*
 * Adapts a VkPicture into a horizontal list item view whose size comes from the item's scaled
 * size, with no cleanup needed on recycle.
 */
package com.vk.core.view.components.list.horizontal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.view.components.picture.VkPicture

internal class PictureItemView(private val picture: VkPicture, private val item: VkHorizontalListItem) :
    VkHorizontalListItem.ItemView {

    override val view: View
        get() = picture

    override fun applySize(size: VkHorizontalListItem.Size, layout: ConstraintLayout) {
        val layoutParams = view.layoutParams
        // The list's size is converted through the item, and the result is written to both
        // dimensions before the params are reassigned so the view lays out again.
        val itemSize = item.scaledSize(size)
        layoutParams.width = itemSize.width
        layoutParams.height = itemSize.height
        view.layoutParams = layoutParams
    }

    override fun onRecycle(info: VkHorizontalListItem.RecycleInfo) {
        // do nothing
    }
}
