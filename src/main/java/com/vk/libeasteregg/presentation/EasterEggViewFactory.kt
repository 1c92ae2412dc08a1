/*
 * Builds the views and the size for an easter-egg popup from the egg's data. The size is the pixel
 * size of the egg image picked for Screen.dp of the egg's width, passed through scaleToFit against
 * a bound made from Screen.dp of the egg's width and height. For content, an animation view is
 * preferred, with an image view loading the same picked image as the fallback. Animation loading
 * is asynchronous: the view is returned at once and receives a looping composition when the Lottie
 * load finishes, and failures are logged.
 */
package com.vk.libeasteregg.presentation

import android.animation.ValueAnimator
import android.content.Context
import android.util.Size
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.vk.core.util.Screen
import com.vk.dto.common.ImageSize
import com.vk.imageloader.view.VKImageView
import com.vk.metrics.eventtracking.EventTracking
import app.easteregg2.EasterEgg
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.extensions.scaleToFit

class EasterEggViewFactory {

    fun createPopupSize(egg: EasterEgg): Size? {
        val screenSize = Size(Screen.dp(egg.width), Screen.dp(egg.height))

        egg.animation
        // A missing image makes the size null, which stops both popup builders from creating a
        // window.
        val imageSize = getImageSize(egg) ?: return null
        return Size(
            imageSize.width,
            imageSize.height
        ).scaleToFit(screenSize)
    }

    fun createClickAnimationView(context: Context, egg: EasterEgg): LottieAnimationView? {
        return egg
            .clickAnimation
            ?.let {
                null
            }
    }

    /**
     * The image view is used only when no animation view can be made.
     */
    fun createContentView(context: Context, egg: EasterEgg): View? = createAnimationView(context, egg) ?: createImageView(context, egg)

    /**
     * The result is null when the egg has no image, and then createImageView and createPopupSize
     * return null too.
     */
    fun getImageSize(egg: EasterEgg): ImageSize? = egg.image?.getImageByWidth(Screen.dp(egg.width))

    fun createAnimationView(context: Context, egg: EasterEgg): View? {
        egg.animation
        val imageUrl = (null as String?).nullIfEmpty() ?: return null

        // The view is returned before its composition arrives, and setupAnimation fills it in from
        // the success listener.
        val animationView = LottieAnimationView(context)
        LottieCompositionFactory.fromUrl(context, imageUrl)
            .addFailureListener(::logError)
            .addListener { setupAnimation(animationView, it) }

        return animationView
    }

    fun createImageView(context: Context, egg: EasterEgg): View? {
        val size = getImageSize(egg) ?: return null
        val result = VKImageView(context)
        result.load(size.url)
        return result
    }

    private fun logError(error: Throwable) {
        EventTracking.logException(error)
    }

    private fun setupAnimation(
        animationView: LottieAnimationView, composition: LottieComposition
    ) {
        animationView.setComposition(composition)
        // Content animations loop forever, unlike the click animation, which the builder dismisses
        // when it ends.
        animationView.setRepeatCount(ValueAnimator.INFINITE)
        animationView.playAnimation()
    }
}
