/*
 * A Lottie view for stickers that hands loading to StickerHelper and wraps the caller's listener,
 * so a loaded composition is installed before the caller hears of it. One color filter field feeds
 * a value callback on every layer, so a new filter replaces the old one. An
 * IndexOutOfBoundsException while drawing is caught, kept in renderError, reported and logged, and
 * drawing then stops until a new composition loads.
 */
package com.vk.stickers.views.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.vk.dto.stickers.StickerItem
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import ou0.StickerHelper
import ou0.StickerListener
import ou0.StickerView
import pu0.StickerAnimationResult
import r50.ViewExtensions
import ru0.StickerViewContract

class ImStickerAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), StickerViewContract, StickerView {

    private var colorFilter: ColorFilter? = null

    private var renderError: IndexOutOfBoundsException? = null

    private val stickerHelper: StickerHelper = StickerHelper(this)

    /**
     * getView returns this view unless setView has replaced it.
     */
    private var view: View? = null

    private var lottieDrawable: LottieDrawable? = null

    private var listener: StickerListener? = null

    init {
        // The path "**" matches every layer, and the lambda reads the field each time, so
        // addColorFilter and clearColorFilters need no new callback.
        addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            colorFilter
        }
        view = this
    }

    override fun getSticker(): StickerItem? = stickerHelper.getSticker()

    override fun setSticker(item: StickerItem) {
        stickerHelper.setSticker(item)
    }

    override fun getView(): View? = view

    fun setView(view: View?) {
        this.view = view
    }

    override fun setVisible(visible: Boolean) {
        ViewExtensions.setVisible(this, visible)
    }

    override fun isVisible(): Boolean = ViewExtensions.isVisible(this)

    override fun setInvisible(invisible: Boolean) {
        ViewExtensions.setInvisible(this, invisible)
    }

    fun isInvisible(): Boolean = ViewExtensions.isInvisible(this)

    override fun isStickerDisplayed(): Boolean {
        // True only while a LottieDrawable is set and no draw error has been recorded.
        return super.getDrawable() is LottieDrawable && renderError == null
    }

    override fun onAttached() {
        resumeAnimation()
    }

    override fun onDetached() {}

    override fun clearImage() {
        super.cancelAnimation()
        setImageDrawable(null)
    }

    override fun addColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override fun clearColorFilters() {
        this.colorFilter = null
    }

    /**
     * Skips the resume when an animation is already running, for example when onAttached fires
     * during playback.
     */
    override fun resumeAnimation() {
        if (!isAnimating) super.resumeAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        if (renderError != null) return // drawing already failed once
        // Only IndexOutOfBoundsException is caught; the stored error names the sticker id and
        // makes every later onDraw return early.
        try {
            super.onDraw(canvas)
        } catch (e: IndexOutOfBoundsException) {
            val error = IndexOutOfBoundsException("Can't play lottie animation ${getSticker()!!.id}")
            renderError = error
            // This is the listener from the latest display call, or nothing if display has not run
            // yet.
            listener?.onFailure()
            com.vk.metrics.eventtracking.EventTracker.logException(error)
        }
    }

    override fun display(
        item: StickerItem?,
        ignored: Boolean,
        animate: Boolean,
        listener: StickerListener
    ) {
        this.listener = listener
        stickerHelper.display(item, animate, ListenerWrapper(listener))
    }

    private inner class ListenerWrapper(private val delegate: StickerListener) : StickerListener {

        override fun onStatus(result: String?) = delegate.onStatus(result)

        override fun onFailure() = delegate.onFailure()

        override fun onLoaded(result: StickerAnimationResult) {
            val composition = result.getComposition()
            composition?.let {
                setComposition(it)
                // The drawable found after the first composition is kept and set again for later
                // ones.
                if (lottieDrawable == null) {
                    lottieDrawable = drawable as? LottieDrawable
                }
                setImageDrawable(lottieDrawable)
                // Clearing the error lets onDraw draw the new composition.
                renderError = null
            }
            // The caller is notified even when the result carries no composition.
            delegate.onLoaded(result)
        }

        override fun onCancel() = delegate.onCancel()
    }
}
