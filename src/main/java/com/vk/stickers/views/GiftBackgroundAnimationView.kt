/*
 * Plays a two-part Lottie background by stacking a one-shot intro animation and a looping
 * animation in one frame. loadAndPlayAnimations resolves both sticker URLs into animation URLs,
 * waits for both, and hands them to onAnimationsLoaded. That method prepares the loop view hidden
 * and static, then starts the intro. When the intro ends, LoopAnimationCallback reveals and
 * unfreezes the loop view, and when the loop starts, StartAnimationCallback hides and clears the
 * intro. The scaleType property keeps both child views in sync.
 */
package com.vk.stickers.views

import aj1.a_2
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import api.AnimatedStickerApi
import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.rlottie.RLottieDrawable
import extensions.bindToView
import com.vk.core.extensions.setVisible
import oi1.b_2
import pi1.s_2
import resources.R
import zj1.m_2

/**
 * View для отображения заднего фона анимации, который состоит сразу из двух анимационных файлов lottie.
 * Первый анимационный файл играет только 1 раз и сразу после его проигрывания начинает проигрываться
 * второй анимационный файл, по-сути использующий на проигрывание, последний кадр первого анимационного файла.
 * Затем второй анимационный файл проигрывается зацикленно.
 */
class GiftBackgroundAnimationView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val startAnimationView = RLottieImageView(context).apply {
        playCount = 1
    }

    val loopAnimationView = RLottieImageView(context).apply {
        playCount = 0
    }

    // The setter forwards each change to both children so they scale the same way.
    var scaleType = ScaleType.FIT_CENTER
        set(value) {
            field = value
            startAnimationView.scaleType = value
            loopAnimationView.scaleType = value
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.GiftBackgroundAnimationView, 0, 0).apply {
                // An unset attribute falls back to FIT_CENTER's ordinal, which toScaleType maps
                // back to FIT_CENTER.
                scaleType = getInt(
                    R.GiftBackgroundAnimationView_scaleType,
                    ImageView.ScaleType.FIT_CENTER.ordinal
                ).toScaleType()
                // The TypedArray must be recycled after reading and not used afterwards.
                recycle()
            }
        }

        addView(
            startAnimationView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // This view is added after the intro, so it is drawn on top of it.
        addView(
            loopAnimationView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        clipToPadding = false
        clipChildren = true
        // With null attrs the setter never ran, so the default is applied to the children here.
        startAnimationView.scaleType = scaleType
        loopAnimationView.scaleType = scaleType
    }

    // Maps the XML enum value to a ScaleType by position, for example 6 gives CENTER_CROP. Any
    // value outside 0..7 falls back to FIT_CENTER.
    private fun Int.toScaleType(): ScaleType {
        return when (this) {
            0 -> ScaleType.MATRIX
            1 -> ScaleType.FIT_XY
            2 -> ScaleType.FIT_START
            3 -> ScaleType.FIT_CENTER
            4 -> ScaleType.FIT_END
            5 -> ScaleType.CENTER
            6 -> ScaleType.CENTER_CROP
            7 -> ScaleType.CENTER_INSIDE
            else -> ScaleType.FIT_CENTER
        }
    }

    // Both lookups are combined into one Pair, so playback begins only after both URLs resolve.
    // bindToView ties the subscription to this view.
    fun loadAndPlayAnimations(startAnimationUrl: String, loopAnimationUrl: String) {
        s_2.X(fetchAnimationUrl(startAnimationUrl), fetchAnimationUrl(loopAnimationUrl), ::Pair)
            .M(a_2.c())
            .B(b_2.d())
            .K(::onAnimationsLoaded) { Unit }
            .bindToView(this)
    }

    private fun onAnimationsLoaded(pair: Pair<String, String>) {
        val firstUrl = pair.first
        val secondUrl = pair.second

        startAnimationView.setVisible(true)
        // The loop view gets its animation now but stays static and hidden, so it is ready the
        // moment the intro ends.
        loopAnimationView.setStatic(true)
        loopAnimationView.setLottieAnimation(secondUrl, StartAnimationCallback(this))
        loopAnimationView.setVisible(false)
        // The intro is set last, after the loop view is prepared, because its end callback reveals
        // that view.
        startAnimationView.setLottieAnimation(firstUrl, LoopAnimationCallback(this))
    }

    private fun fetchAnimationUrl(nativeUrl: String): s_2<String> {
        // Looks up the sticker info for the given URL and maps it to its animation URL.
        return AnimatedStickerApi.loadAnimatedStickerInfo(nativeUrl, false).c0().y(AnimatedStickerInfo::getAnimationUrl)
    }

    // region Nested definitions

    /**
     * Этот коллбэк скрывает и очищает первый анимационный файл.
     */
    private class StartAnimationCallback(private val view: GiftBackgroundAnimationView) : RLottieDrawable.Listener {

        override fun onAnimationStart() {
            // This listener is attached to the loop view, so it runs once the loop begins and
            // removes the intro beneath it.
            view.startAnimationView.setVisible(false)
            view.startAnimationView.clear()
        }

    }

    /**
     * Этот коллбэк показывает и запускает второй анимационный файл, оставляя первый на последнем кадре.
     */
    private class LoopAnimationCallback(private val view: GiftBackgroundAnimationView) : RLottieDrawable.Listener {

        override fun onAnimationEnd() {
            view.loopAnimationView.setVisible(true)
            view.loopAnimationView.setStatic(false)

            val drawable = view.startAnimationView.drawable as RLottieDrawable
            // The frame index is based on getFramesCount() - 1; for example, 60 frames give index
            // 59.
            drawable.setCurrentFrame(m_2.f(drawable.getFramesCount() - 1, 0))
            // Invalidating makes the intro redraw with the new frame right away.
            view.startAnimationView.invalidate()
        }
    }

    // endregion

}
