/*
 * Inflates one image row. On each bind it packs an ImageItem and the row's two views into
 * BindParams and hands them to ProductImageBinder: restricted items go to bindRestricted and the
 * rest to bindRegular.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vk.extensions.setOnClick
import com.vk.imageloader.view.VKImageView
import marketui.ResId
import marketui.ResLayout

class ImageViewHolder(parent: ViewGroup, val callback: () -> Unit) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(
            ResLayout.image_item,
            parent,
            false
        )
    ) {

    private val image: VKImageView = itemView.findViewById(ResId.image)
    /**
     * Both binders hide the overlay, and only the restricted path shows it again once loading
     * reports back.
     */
    private val overlay: ImageView = itemView.findViewById(ResId.overlay)

    fun bind(item: ImageItem) {
        val context = itemView.context ?: return

        val bindParams = ProductImageBinder.BindParams(
            context = context,
            vkImage = image,
            imageView = overlay,
            image = item.image,
            contentDescription = item.contentDescription,
            placeholder = item.placeholder,
            isRestricted = item.isRestricted,
            isMuted = item.isMuted
        )

        if (item.isRestricted) {
            ProductImageBinder.bindRestricted(bindParams)
        } else {
            ProductImageBinder.bindRegular(bindParams)
        }

        // The listener is replaced on every bind, and a tap runs the shared callback without
        // saying which image was tapped.
        itemView.setOnClick {
            callback()
        }
    }
}
