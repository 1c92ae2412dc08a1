/*
 * Creates drawables through the delegate, always rebuilding the input from its animated image
 * alone. When that image is a GifImage with a side at least ImageScreenSize.VERY_BIG, it reaches
 * through AnimatedDrawable2 and its AnimationBackendDelegate to the inner BitmapAnimationBackend.
 * It then swaps that backend's private renderer by reflection.
 */
package com.vk.imageloader.view

import android.graphics.drawable.Drawable
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend
import com.vk.imageloader.ImageScreenSize
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage

/**
 * Drawable factory that, for large GIFs, replaces the frame renderer of the animation backend
 * with a [FrameRendererWrapper] around it.
 */
class LargeGifDrawableFactory(private val delegate: DrawableFactory) : DrawableFactory {
    override fun supportsImageType(image: CloseableImage) = delegate.supportsImageType(image)

    override fun createDrawable(image: CloseableImage): Drawable? {
        // Non-animated images throw ClassCastException here.
        image as CloseableAnimatedImage
        val gif = image.image ?: throw IllegalArgumentException("image can't be null")
        return delegate.createDrawable(CloseableAnimatedImage(AnimatedImageResult.forAnimatedImage(gif)))?.also { drawable ->
            val isLargeGif = gif.width >= ImageScreenSize.VERY_BIG.size() ||
                gif.height >= ImageScreenSize.VERY_BIG.size()

            if (isLargeGif && gif is GifImage) {
                val animatedDrawable = drawable as? AnimatedDrawable2
                val animatedDrawableBackend = animatedDrawable?.animationBackend as? AnimationBackendDelegate<*>
                // The wrapper goes on this inner backend, not on the delegate the drawable holds.
                val animatedDrawableBackendActual = animatedDrawableBackend?.animationBackend

                val field = BitmapAnimationBackend::class.java.getDeclaredField("mBitmapFrameRenderer")
                // Needed because the field is private.
                field.isAccessible = true
                // The current renderer is read before the set, so the wrapper wraps it instead of
                // discarding it.
                val frameRenderer = field.get(animatedDrawableBackendActual) as BitmapFrameRenderer
                field.set(animatedDrawableBackendActual, FrameRendererWrapper(frameRenderer))
            }
        }
    }
}
