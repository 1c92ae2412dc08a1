/*
 * Shows a Lottie animation built from JSON, drawing a placeholder or the previously shown
 * animation until the new drawable renders its first frame. loadResource subscribes to a catalog
 * flow, and each emitted JSON goes through loadAnimation, which swaps in a new RLottieDrawable.
 * Whether it plays depends on three flags, paused, animating and hasAnimation, which
 * updatePlayback reads after each change. Window attach and detach, including temporary detach,
 * call resume and pause. pause drops any load still running, and resume starts it again while
 * resId is nonzero.
 */
package com.vk.reactions.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.vk.core.extensions.addTo
import com.vk.core.ui.themes.ThemeUtils
import com.vk.rlottie.RLottieDrawable
import com.vk.stickers.views.animation.AnimationLoadListener
import com.vk.stickers.views.animation.StickerAnimationLoader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

/**
 * A view for animated (Lottie) stickers.
 */
class AnimatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    companion object {

        const val REPEATING_INFINITE = -1
    }

    var onLoadListener: AnimationLoadListener? = null
    var animationDrawable: RLottieDrawable? = null
        /**
         * Only loadAnimation assigns this, so outside code can read the current drawable but not
         * replace it.
         */
        private set(value) {
            field = value
        }

    /**
     * The drawable that the last load replaced: it is drawn in place of the placeholder until the
     * new drawable's first frame, then recycled by onDraw or by the next load.
     */
    private var previousDrawable: RLottieDrawable? = null
    var placeholderDrawable: Drawable? = null
    /**
     * Used as both pixel dimensions of each new drawable, so a change affects only later loads.
     */
    var animationSize = 0

    var safeZoneSize = 0
        set(value) {
            field = value
            // Insets the placeholder on every side using the current size, e.g. a 100x100 view
            // with 10 gives bounds 10,10,90,90.
            placeholderDrawable?.setBounds(safeZoneSize, safeZoneSize, width - safeZoneSize, height - safeZoneSize)
            invalidate()
        }

    /**
     * Applied to the current and previous drawables here and to each new drawable in
     * loadAnimation; the placeholder takes its filter only through setPlaceholderColorFilter.
     */
    var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            animationDrawable?.setColorFilter(value)
            previousDrawable?.setColorFilter(value)
        }

    /**
     * Set by the first successful load and never cleared; until then updatePlayback keeps pausing
     * and onDraw skips the animation drawable.
     */
    private var hasAnimation = false

    var animationListener: RLottieDrawable.AnimationListener? = null
        set(value) {
            field = value
            animationDrawable?.setAnimationListener(value)
        }

    private var paused = false
    /**
     * Nonzero while a load is pending; reset to 0 once its JSON arrives, so that resume and
     * reloadLastResource do not repeat a finished load.
     */
    private var resId = 0
    private var autoPlay: Boolean = false
    var animating = false
        set(value) {
            field = value
            updatePlayback()
        }
    private val requestCounter = AtomicInteger(0)
    /**
     * Starts at REPEATING_INFINITE (-1); forwarded to the current drawable and to each one created
     * later.
     */
    var playCount = REPEATING_INFINITE
        set(value) {
            field = value
            animationDrawable?.setPlayCount(value)
        }
    /**
     * Alpha on a 0..255 scale, kept so that drawables created later get the same value as the
     * current ones.
     */
    private var alpha: Int = 255

    /**
     * True from each loadAnimation until the new drawable reports its first frame, which covers
     * the gap before anything is rendered.
     */
    private var placeholderVisible = true
        set(value) {
            field = value
            invalidate()
        }

    private val callbackHolder = CompositeDisposable()
    /**
     * Holds the catalog-flow subscriptions so pause and resume can cancel loads still in flight.
     */
    private val loadSubscriptions = CompositeDisposable()

    /**
     * First-frame listener: hides the placeholder and re-checks playback now that a frame can be
     * shown.
     */
    private val onPlaceholderReset: (() -> Unit) = {
        placeholderVisible = false
        updatePlayback()
    }

    private var resourceName = ""

    /**
     * Set the callback called when an animation is loaded.
     */
    fun setOnLoadAnimationCallback(listener: AnimationLoadListener?) {
        onLoadListener = listener
    }

    /**
     * Set color filter for placeholder icon
     */
    fun setPlaceholderColorFilter(filter: ColorFilter?) {
        placeholderDrawable?.setColorFilter(filter)
    }

    /**
     * Set placeholder drawable. Placeholder is shown until the animation is ready.
     */
    fun setPlaceholderImage(resId: Int) = setPlaceholderImage(ThemeUtils.getDrawable(resId))

    fun setPlaceholderImage(drawable: Drawable?) {
        placeholderDrawable = drawable
        placeholderDrawable?.setBounds(safeZoneSize, safeZoneSize, width - safeZoneSize, height - safeZoneSize)
        placeholderDrawable?.alpha = alpha
        invalidate()
    }

    /**
     * Set animation resource and load its json.
     */
    fun loadResource(resId: Int, resourceName: String, autoPlay: Boolean) {
        this.resId = resId
        this.resourceName = resourceName
        this.autoPlay = autoPlay

        val catalogFlow = StickerAnimationLoader.createCatalogFlow(resId, resources)
        catalogFlow.subscribe { json: String ->
            this.resId = 0
            loadAnimation(json, resourceName, autoPlay)
        }.addTo(loadSubscriptions)
    }

    fun resume() {
        paused = false
        // Restarts a load cut off by pause(); one still running is replaced, not doubled.
        if (resId != 0) loadSubscriptions.clear()
        // Starts the load again only if resId is still set, meaning the JSON never arrived.
        reloadLastResource()
        // With nothing loaded there is nothing to resume; playback starts later through autoPlay
        // or startAnimation.
        val drawable = animationDrawable ?: return
        // Re-registers this view as the drawable's callback, so its frame invalidations redraw the
        // view again.
        drawable.setCallback(this)
        updatePlayback()
    }

    fun pause() {
        paused = true
        animationDrawable?.pauseAnimation()
        // Cancels loads in flight but leaves resId as it is, so the next resume restarts them.
        loadSubscriptions.clear()
    }

    fun startAnimation() {
        animating = true
    }

    /**
     * Reload last set animation info to animation loader.
     */
    fun reloadLastResource() {
        if (resId != 0) {
            loadResource(resId, resourceName, autoPlay)
        }
    }

    /**
     * Display animation from the given json and name.
     */
    private fun loadAnimation(resJson: String, resourceName: String, autoPlay: Boolean) {
        hasAnimation = true
        placeholderVisible = true

        val oldDrawable = animationDrawable
        // Detaches the outgoing drawable so it stops playing, reporting and invalidating, yet can
        // still be drawn as previousDrawable.
        if (oldDrawable != null) {
            oldDrawable.pauseAnimation()
            oldDrawable.setAnimationListener(null)
            oldDrawable.setCallback(null)
            oldDrawable.setOnFirstFrameListener(null)
        }
        // Only one old drawable is kept: the one before it is recycled here.
        previousDrawable?.recycle()
        previousDrawable = animationDrawable

        val newDrawable = RLottieDrawable(resJson, resourceName, animationSize, animationSize).apply {
            // Sized to animationSize at first; onSizeChanged later stretches it to the full view.
            setBounds(0, 0, animationSize, animationSize)
            setOnFirstFrameListener(onPlaceholderReset)
            setPlayCount(playCount)
            setAnimationListener(animationListener)
            setAlpha(this@AnimatedView.alpha)
            setColorFilter(this@AnimatedView.colorFilter)
            setCallback(this@AnimatedView)
        }
        animationDrawable = newDrawable
        onLoadListener?.onSuccess()
        // Setting animating runs updatePlayback, which plays only if the view is not paused.
        if (autoPlay) {
            startAnimation()
        }

        invalidate()
    }

    fun updatePlayback() {
        // Plays only when not paused, playback was requested and a drawable has been loaded;
        // otherwise it pauses.
        if (paused || !animating || !hasAnimation) {
            animationDrawable?.pauseAnimation()
        } else {
            animationDrawable?.playAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun onDetachedFromWindow() {
        pause()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // While the placeholder is visible the previous animation takes precedence over the
        // placeholder image.
        val p = previousDrawable?.takeIf { placeholderVisible }
        when {
            p != null -> p.draw(canvas)
            placeholderVisible -> placeholderDrawable?.draw(canvas)
            else -> {
                // Once the first frame is shown the old drawable is no longer needed and is freed
                // on the next draw.
                previousDrawable?.recycle()
                previousDrawable = null
            }
        }
        if (hasAnimation) animationDrawable?.draw(canvas)
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        resume()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs only on a real size change, so an unchanged layout pass does not reset the bounds.
        if (w != oldw || h != oldh) {
            animationDrawable?.setBounds(0, 0, w, h)
            placeholderDrawable?.setBounds(safeZoneSize, safeZoneSize, w - safeZoneSize, h - safeZoneSize)
        }
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        pause()
    }

    override fun setAlpha(alpha: Float) {
        // Converts the 0..1 view alpha to 0..255, e.g. 0.5 → 127.5 → 128, clamped for values
        // outside the range.
        this.alpha = (255 * alpha).roundToInt().coerceIn(0, 255)
        animationDrawable?.setAlpha(this.alpha)
        placeholderDrawable?.alpha = this.alpha
        previousDrawable?.setAlpha(this.alpha)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Lets the current animation drawable invalidate this view through the Drawable callback.
        return who === animationDrawable || super.verifyDrawable(who)
    }
}
