/*
 * Value holder for one tile image: its description, an optional placeholder, and the muted and
 * restricted flags that decide how ProductImageBinder draws it.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.graphics.drawable.Drawable
import com.vk.dto.common.Image

data class ImageItem(
    val image: Image?,
    val contentDescription: String?,
    val placeholder: Drawable?,
    val isMuted: Boolean,
    val isRestricted: Boolean,
)
