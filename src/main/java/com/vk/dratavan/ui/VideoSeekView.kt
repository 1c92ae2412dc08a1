/*
 * A horizontal control bar with elapsed and remaining time labels, a seek bar, and fullscreen,
 * settings, PiP and resize buttons that share one click listener and are told apart by tags. bind
 * picks a fullscreen-enabled layout, where the seek bar and times are hidden, or a normal one, and
 * stores the fastSeek flag. setFastSeekMode toggles the seek bar's enabled state and the button
 * visibility, optionally with fades and a thumb alpha animation, and reads that stored flag and
 * resizeVisible. calcTimerWidth sizes both labels from the widest digit, and updateTime fills
 * them.
 */
package com.vk.dratavan.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import animutils.fadeIn
import animutils.fadeOut
import appres.DrawableLoader
import colorutils.ColorLoader
import com.vk.core.util.Screen
import coreres.CoreColors
import coreutils.SeekBarLayoutConfig
import fullscreenicons.FullscreenIcons
import playericons.PlayerIcons
import resizeicons.ResizeIcons
import videocommon.VideoIds
import videocommon.VideoLayouts
import videocommon.VideoStrings
import videocommon.VideoTimeFormatter
import viewutils.findRequiredView
import viewutils.setClickListener
import viewutils.setVisible
import kotlin.math.min
import kotlin.math.roundToInt

class VideoSeekView : LinearLayout {
    /**
     * ObjectAnimator uses this property to animate the thumb drawable's alpha as a primitive int.
     */
    private val thumbAlphaProperty = ThumbAlphaProperty(Int::class.javaPrimitiveType!!)
    /**
     * This is the flag from the last bind, separate from setFastSeekMode's parameter. While it is
     * true, the settings button stays hidden and the thumb stays transparent.
     */
    private var fastSeek = false
    /**
     * Remembered so that setFastSeekMode restores the resize button only when it was made visible.
     */
    private var resizeVisible = false

    val time1: TextView
    val time2: TextView
    private val space: Space
    val seekBar: AppCompatSeekBar
    private val resizeButton: ImageView
    private val settingsButton: ImageView
    private val pipButton: ImageView
    private val fullscreenButton: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        // The bar has a fixed height of 40dp, which is converted once in the companion.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT)
        LayoutInflater.from(getContext()).inflate(VideoLayouts.videoSeekView, this, true)
        isClickable = true
        time1 = findRequiredView(VideoIds.seekTimeCurrent) as TextView
        time2 = findRequiredView(VideoIds.seekTimeRemaining) as TextView
        space = findRequiredView(VideoIds.seekSpace) as Space
        seekBar = findRequiredView(VideoIds.seekBar) as AppCompatSeekBar
        resizeButton = findRequiredView(VideoIds.seekResize) as ImageView
        settingsButton = findRequiredView(VideoIds.seekSettings) as ImageView
        pipButton = findRequiredView(VideoIds.seekPip) as ImageView
        fullscreenButton = findRequiredView(VideoIds.seekFullscreen) as ImageView
        // The tags let the single listener from setButtonsClickListener tell which button was
        // clicked.
        fullscreenButton.tag = FULLSCREEN_TAG
        settingsButton.tag = SETTINGS_TAG
        pipButton.tag = PIP_TAG
        resizeButton.tag = RESIZE_TAG
        if (!SeekBarLayoutConfig.isFixedWidth()) {
            // A zero width with weight 1 lets the seek bar take up whatever horizontal space
            // remains.
            seekBar.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
        }
    }

    /**
     * SRC_IN keeps the icon's shape but paints it in the tint color. A null drawable skips tinting
     * and clears the image.
     */
    private fun setButtonIcon(imageView: ImageView, resId: Int) {
        val icon = DrawableLoader.getDrawable(context, resId)
            .also {
                it?.setColorFilter(
                    ColorLoader.getColor(context, CoreColors.iconTint),
                    PorterDuff.Mode.SRC_IN
                )
            }
        imageView.setImageDrawable(icon)
    }

    fun bind(fullscreenVisible: Boolean, fullscreenEnabled: Boolean, fastSeek: Boolean) {
        this.fastSeek = fastSeek
        if (fullscreenEnabled) {
            // INVISIBLE keeps the seek bar's space in the row, while GONE removes the time labels
            // entirely.
            seekBar.visibility = INVISIBLE
            time1.visibility = GONE
            time2.visibility = GONE
        } else {
            seekBar.isEnabled = !fastSeek
            // mutate() stops the alpha change from reaching other users of the same drawable's
            // shared state.
            seekBar.thumb.mutate().alpha = if (fastSeek) 0 else 255
            seekBar.visibility = VISIBLE
            time1.visibility = VISIBLE
            time2.visibility = VISIBLE
        }
        settingsButton.visibility = if (fastSeek) GONE else View.VISIBLE
        space.visibility = if (fullscreenVisible) GONE else VISIBLE
        // This acts only if the seek bar is still disabled. That can happen in the
        // fullscreen-enabled branch, which leaves isEnabled untouched; the other branch has just
        // enabled it, so there the call does nothing.
        if (!fastSeek) {
            setFastSeekMode(false)
        }
    }

    /**
     * The pattern is chosen by duration. Under 3600s it is "-DD:DD", under 36000s it is
     * "-D:DD:DD", and otherwise "-DD:DD:DD", with every D being the widest digit. For example,
     * 4000s gives five digits. Both labels get this width, measured with time1's paint.
     */
    fun calcTimerWidth(durationInSeconds: Int) {
        val r = Rect()
        val p = time1.paint
        // Build the longest time text from the widest digit to reserve enough space.
        val width = VideoTimeFormatter.widestDigit(p)
        val text: String
        if (durationInSeconds < 3600) {
            text = String.format("-%d%d:%d%d", width, width, width, width)
        } else if (durationInSeconds < 36000) {
            text = String.format("-%d:%d%d:%d%d", width, width, width, width, width)
        } else {
            text = String.format("-%d%d:%d%d:%d%d", width, width, width, width, width, width)
        }
        p.getTextBounds(text, 0, text.length, r)
        val textSize = p.measureText(text).toInt()
        val lp = time1.layoutParams
        val lp2 = time2.layoutParams
        lp.width = textSize
        lp2.width = textSize
        time1.layoutParams = lp
        time2.layoutParams = lp2
    }

    fun setButtonsClickListener(listener: OnClickListener) {
        fullscreenButton.setClickListener(listener)
        settingsButton.setClickListener(listener)
        pipButton.setClickListener(listener)
        resizeButton.setClickListener(listener)
    }

    fun setDuration(durationInSeconds: Int) {
        seekBar.max = durationInSeconds
    }

    fun setFastSeekMode(fastSeek: Boolean) = setFastSeekMode(fastSeek, true)

    fun setFullscreenButtonCollapse() {
        setButtonIcon(fullscreenButton, FullscreenIcons.collapse)
        fullscreenButton.contentDescription = context.getString(VideoStrings.seekFullscreenCollapse)
    }

    fun setFullscreenButtonExpand() {
        setButtonIcon(fullscreenButton, FullscreenIcons.expand)
        fullscreenButton.contentDescription = context.getString(VideoStrings.seekFullscreenExpand)
    }

    fun setPipButtonVisible(visible: Boolean) {
        pipButton.setVisible(visible)
    }

    fun setResizeButtonFill() {
        setButtonIcon(resizeButton, ResizeIcons.fill)
        resizeButton.contentDescription = context.getString(VideoStrings.seekResizeFill)
    }

    fun setResizeButtonFillNone() {
        setButtonIcon(resizeButton, PlayerIcons.resizeFillNone)
        resizeButton.contentDescription = context.getString(VideoStrings.seekResizeFillNone)
    }

    fun setResizeButtonVisibility(visibility: Boolean) {
        resizeVisible = visibility
        resizeButton.visibility = if (visibility) VISIBLE else GONE
    }

    fun setSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun update(currentProgress: Int) {
        seekBar.progress = currentProgress
    }

    fun updateSecondary(secondaryProgress: Int) {
        // The input is a percentage scaled onto max. For example, 50 with max 120 gives 60.
        seekBar.secondaryProgress = (secondaryProgress / 100f * seekBar.max).roundToInt()
    }

    fun updateTime(currentTimeInSeconds: Int, durationInSeconds: Int) {
        var dur = durationInSeconds
        // Elapsed time is capped at the duration. For example, 130s of 120s shows 120 and a
        // remaining time of 0 without a minus sign; 30s of 120s shows "-" plus the formatted 90.
        val cur = min(dur, currentTimeInSeconds)
        time1.text = VideoTimeFormatter.formatTime(cur)
        dur -= cur
        time2.text =
            if (dur == 0) VideoTimeFormatter.formatTime(dur) else "-" + VideoTimeFormatter.formatTime(
                dur
            )
    }

    /**
     * This runs only on a real change, because an enabled seek bar means fast seek is off.
     * Entering fast seek always takes the non-animated branch: the buttons become INVISIBLE, or
     * GONE when hidden by this.fastSeek or resizeVisible, the thumb becomes transparent, and the
     * whole bar fades in. Leaving fast seek with animate fades the buttons in and animates the
     * thumb to 255, or to 0 if bind set fastSeek.
     */
    fun setFastSeekMode(fastSeek: Boolean, animate: Boolean) {
        if (seekBar.isEnabled == fastSeek) {
            seekBar.isEnabled = !fastSeek
            val visibility = if (fastSeek) INVISIBLE else View.VISIBLE
            if (visibility == View.VISIBLE && animate) {
                if (this.fastSeek) {
                    settingsButton.fadeOut(forceStart = true)
                } else {
                    settingsButton.fadeIn()
                }
                if (resizeVisible) {
                    resizeButton.fadeIn()
                } else {
                    resizeButton.fadeOut(forceStart = true)
                }
                fullscreenButton.fadeIn()
                val animator = ObjectAnimator.ofInt(
                    seekBar.thumb.mutate(),
                    thumbAlphaProperty,
                    if (this.fastSeek || fastSeek) 0 else 255
                )
                // The thumb alpha animation lasts 300 ms.
                animator.duration = 300
                animator.start()
            } else {
                settingsButton.visibility = if (this.fastSeek) GONE else visibility
                resizeButton.visibility =
                    if (resizeVisible) visibility else GONE
                fullscreenButton.visibility = visibility
                seekBar.thumb.mutate().alpha =
                    if (this.fastSeek || fastSeek) 0 else 255
            }
            if (fastSeek) {
                // The alpha is reset to full before fadeIn so the bar is opaque while in fast
                // seek.
                alpha = 1f
                fadeIn()
            }
        }
    }

    companion object {
        const val FULLSCREEN_TAG = "fullscreen"
        const val SETTINGS_TAG = "settings"
        const val PIP_TAG = "pip"
        const val RESIZE_TAG = "resize"

        private val HEIGHT = Screen.dp(40)
    }

    /**
     * Reads and writes the drawable's alpha, which runs from 0 to 255, so ObjectAnimator can drive
     * the seek bar thumb.
     */
    class ThumbAlphaProperty(type: Class<Int>?) : Property<Drawable, Int>(type, "thumbAlpha") {
        override fun get(drawable: Drawable): Int {
            return drawable.alpha
        }

        override fun set(drawable: Drawable, value: Int) {
            setThumbAlpha(drawable, value)
        }

        private fun setThumbAlpha(drawable: Drawable, alpha: Int) {
            drawable.alpha = alpha
        }
    }
}
