/*
 * Supplies a horizontal list with an item view that wraps an existing VkPicture and its list item,
 * ignoring the given context.
 */
package com.vk.core.view.components.list.horizontal

import android.content.Context
import com.vk.core.view.components.picture.VkPicture

internal class ItemViewCreator(private val picture: VkPicture, private val item: VkHorizontalListItem) :
    VkHorizontalListItem.ViewCreator {
    override fun create(context: Context): VkHorizontalListItem.ItemView = PictureItemView(picture, item)
}
