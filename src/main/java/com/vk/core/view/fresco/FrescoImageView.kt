package com.vk.core.view.fresco

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.vk.dto.common.im.Image

/**
 * An image view loading through Fresco: a local image by its url, with a drawable shown behind it.
 */
open class FrescoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleDraweeView(context, attrs, defStyle) {

    fun setFadeDuration(durationMs: Int) {
        hierarchy.fadeDuration = durationMs
    }

    /** Loads [image]; null clears the view. */
    fun setLocalImage(image: Image?) {
        setImageURI(image?.url)
    }

    fun setBackgroundImage(drawable: Drawable?) {
        hierarchy.setBackgroundImage(drawable)
    }
}
