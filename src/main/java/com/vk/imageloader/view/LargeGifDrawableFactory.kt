package com.vk.imageloader.view

import android.graphics.drawable.Drawable
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend
import com.vk.imageloader.ImageScreenSize
import ya.d_2

/**
 * Drawable factory that, for large GIFs, replaces the frame renderer of the animation backend
 * with a [FrameRendererWrapper] around it.
 */
class LargeGifDrawableFactory(private val delegate: jb.a_2) : jb.a_2 {
    override fun a(image: kb.c_2) = delegate.a(image)

    override fun b(image: kb.c_2): Drawable? {
        image as kb.a_2
        val gif = image.B() ?: throw IllegalArgumentException("image can't be null")
        return delegate.b(kb.a_2(d_2.b(gif)))?.also { drawable ->
            val isLargeGif = gif.width >= ImageScreenSize.VERY_BIG.size() ||
                gif.height >= ImageScreenSize.VERY_BIG.size()

            if (isLargeGif && gif is GifImage) {
                val animatedDrawable = drawable as? sa.a_2
                val animatedDrawableBackend = animatedDrawable?.d() as? na.c_2
                val animatedDrawableBackendActual = animatedDrawableBackend?.a()

                // The renderer field is reached by reflection. If the field is renamed, this
                // throws NoSuchFieldException.
                val field = BitmapAnimationBackend::class.java.getDeclaredField("mBitmapFrameRenderer")
                field.isAccessible = true
                // If the drawable or backend is not the expected type, the target is null and get
                // throws.
                val frameRenderer = field.get(animatedDrawableBackendActual) as oa.b_2
                field.set(animatedDrawableBackendActual, FrameRendererWrapper(frameRenderer))
            }
        }
    }
}
