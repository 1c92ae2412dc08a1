/*
 * A plain AppCompatImageView subclass that has the standard view constructors and no behavior of
 * its own.
 */
package com.vk.core.view.components.picture

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class VkPictureSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr)
