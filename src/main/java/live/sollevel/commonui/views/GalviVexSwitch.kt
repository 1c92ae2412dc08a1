/*
 * A SwitchCompat, styled through a theme wrapper, whose track is the stock track drawable stacked
 * under an overlay drawable. Each layer is tinted with a color blended between its unchecked and
 * checked state colors by the thumb position. onCreateDrawableState records the two state sets
 * that interpolate reads. invalidate re-applies the tints on each redraw request, so the color
 * follows the thumb as it slides. Replacing the track drawable rebuilds the layer stack; replacing
 * the track tint only re-tints.
 */
package live.sollevel.commonui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.R
import androidx.appcompat.content.res.AppCompatResources
import live.sollevel.commonui.R.color as Colors
import live.sollevel.commonui.R.dimen as Dimens
import live.sollevel.commonui.R.drawable as Drawables
import live.sollevel.commonui.R.style as Styles
import androidx.core.graphics.ColorUtils
import com.google.android.material.drawable.DrawableUtils

class GalviVexSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle,
) : SwitchCompat(
    ContextThemeWrapper(context, Styles.switchTheme),
    attrs,
    defStyleAttr,
) {

    /**
     * Holds the raw track, not the layered one, so it can be layered with the overlay again
     * whenever it changes.
     */
    private var trackDrawable: Drawable? = super.getTrackDrawable()
    private var trackTint: ColorStateList? = super.getTrackTintList()
    private var overlayDrawable: Drawable? = null
    private val overlayTint: ColorStateList =
        context.getColorStateList(Colors.switchOverlayTint)

    var uncheckedState: IntArray? = null
    var checkedState: IntArray? = null

    init {
        overlayDrawable = AppCompatResources.getDrawable(context, Drawables.switchTrackOverlay)

        val switchMinWidth = resources.getDimensionPixelSize(Dimens.switchMinWidth)
        val switchMinHeight = resources.getDimensionPixelSize(Dimens.switchMinHeight)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialSwitch, 0, 0)

        // Runs after the overlay is loaded above, so the first drawn track already combines both
        // layers.
        rebuildTrackDrawable()

        minimumHeight = switchMinHeight
        minimumWidth = switchMinWidth
        this.switchMinWidth = switchMinWidth
        // Turns off SwitchCompat's width enforcement so the measured width comes from the
        // switchMinWidth set just above.
        setEnforceSwitchWidth(false)

        typedArray.recycle()
    }

    // Blends the checked and unchecked colors by the current thumb position.
    private fun interpolate(stateDependentColor: ColorStateList): Int {
        // For example, a thumbPosition of 0 gives the pure unchecked color, 1 the checked color
        // and 0.5 an even mix; a state with no match falls back to transparent.
        val fromColor = stateDependentColor.getColorForState(uncheckedState, Color.TRANSPARENT)
        val toColor = stateDependentColor.getColorForState(checkedState, Color.TRANSPARENT)
        return ColorUtils.blendARGB(fromColor, toColor, thumbPosition)
    }

    private fun rebuildTrackDrawable() {
        // Mutating before tinting keeps the tint from spreading to other users of the same
        // drawable resource.
        trackDrawable = trackDrawable?.mutate()
        overlayDrawable = overlayDrawable?.mutate()
        applyTints()

        val trackDrawable = trackDrawable
        val overlayDrawable = overlayDrawable
        // The overlay is layered above the track. If only one is present it is used alone, and if
        // both are null the track is cleared.
        val newTrack: Drawable? = when {
            trackDrawable != null && overlayDrawable != null ->
                LayerDrawable(arrayOf(trackDrawable, overlayDrawable))
            trackDrawable == null -> overlayDrawable
            else -> trackDrawable
        }

        super.setTrackDrawable(newTrack)
    }

    private fun applyTints() {
        trackTint?.let {
            val color = interpolate(it)
            trackDrawable?.setTint(color)
        }

        overlayDrawable?.let {
            val color = interpolate(overlayTint)
            it.setTint(color)
        }
    }

    /**
     * Re-tints before each redraw request so the blended colors track the current thumb position.
     */
    override fun invalidate() {
        applyTints()
        super.invalidate()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace)
        // Derives, from the merged state, the same set forced to checked and to unchecked, which
        // give interpolate its two endpoints.
        checkedState = DrawableUtils.getCheckedState(drawableState)
        uncheckedState = DrawableUtils.getUncheckedState(drawableState)

        return drawableState
    }

    /**
     * Only the raw drawable is kept here; super receives the combined layer built by
     * rebuildTrackDrawable.
     */
    override fun setTrackDrawable(drawable: Drawable?) {
        trackDrawable = drawable
        rebuildTrackDrawable()
    }

    /**
     * The tint is kept rather than passed to super; applyTints applies it as a single blended
     * color straight onto the track drawable.
     */
    override fun setTrackTintList(tint: ColorStateList?) {
        trackTint = tint
        applyTints()
    }
}
