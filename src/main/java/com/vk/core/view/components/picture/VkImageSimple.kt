/*
 * Plain AppCompatImageView with no added behaviour, exposing the three standard view constructors
 * through @JvmOverloads.
 */
package com.vk.core.view.components.picture

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class VkImageSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle)
