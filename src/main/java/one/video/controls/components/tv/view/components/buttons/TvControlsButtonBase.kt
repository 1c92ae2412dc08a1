/*
 * Shared base for the TV control buttons. Construction makes the view focusable, reads a
 * TvButtonStyle from attributes, and installs a background plus tint lists that switch on focus.
 * Afterwards, bind passes states to stateHolder, whose block applies visibility and enabled flags
 * based on which TvControlsState interfaces the state implements. Subclasses can replace both
 * stateHolder and bind.
 */
package one.video.controls.components.tv.view.components.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ct1.TvButtonStyle
import it1.StateHolder
import one.video.controls.components.tv.view.state.TvControlsState
import one.video.controls.view.ControlsButtonBase
import rs1.Attr
import rs1.Style
import rs1.Styleable

@SuppressLint("CustomViewStyleable")
internal abstract class TvControlsButtonBase<S : TvControlsState> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int,
    @DrawableRes imageResourceRes: Int,
    @StringRes contentDescriptionRes: Int = 0
) : ControlsButtonBase(context, attrs, defStyle, imageResourceRes, contentDescriptionRes) {
    private val style: TvButtonStyle

    /**
     * A state implementing both Visibility and Enabled gets both applied. Each flag is written
     * only when it differs from the current value.
     */
    open val stateHolder: StateHolder<S> = StateHolder<S> { state ->
        if (state is TvControlsState.Visibility) {
            val isVisible = (visibility == VISIBLE)
            if (isVisible != state.visible) visibility = if (state.visible) VISIBLE else GONE
        }

        if (state is TvControlsState.Enabled) {
            if (isEnabled != state.enabled) isEnabled = state.enabled
        }
    }

    /**
     * A null TypedArray yields transparent rather than failing.
     */
    private fun TypedArray?.colorOrDefault(index: Int): Int {
        return this?.getColor(index, Color.TRANSPARENT) ?: Color.TRANSPARENT
    }

    private fun TypedArray?.resourceIdOrDefault(index: Int): Int {
        return this?.getResourceId(index, 0) ?: 0
    }

    /**
     * Only styled attribute lookups happen here, and the TypedArray is recycled once the style
     * object is built.
     */
    private fun parseStyle(attrs: AttributeSet?): TvButtonStyle {
        // Without attrs the style defaults still apply; any field they leave unset falls back to
        // background 0 and transparent tints.
        val a: TypedArray? = context.obtainStyledAttributes(
            attrs,
            Styleable.TvControlsButton,
            Attr.defStyleAttr,
            Style.defStyleRes
        )

        return TvButtonStyle(
            backgroundRes = a.resourceIdOrDefault(Styleable.backgroundResource),
            focusedTint = a.colorOrDefault(Styleable.focusedTint),
            unfocusedTint = a.colorOrDefault(Styleable.unfocusedTint),
            focusedImageTint = a.colorOrDefault(Styleable.focusedImageTint),
            unfocusedImageTint = a.colorOrDefault(Styleable.unfocusedImageTint)
        ).also { a?.recycle() }
    }

    init {
        // Focusable in touch mode as well, so the focused state that drives the tints can be
        // reached.
        isFocusable = true
        isFocusableInTouchMode = true

        style = parseStyle(attrs)

        setBackgroundResource(style.backgroundRes)

        // A ColorStateList takes the first entry that matches, so focused comes first and "not
        // focused" catches every other state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused)
        )
        backgroundTintList = ColorStateList(
            states,
            intArrayOf(style.focusedTint, style.unfocusedTint)
        )
        imageTintList = ColorStateList(
            states,
            intArrayOf(style.focusedImageTint, style.unfocusedImageTint)
        )
    }

    open fun bind(state: S) = stateHolder.bind(state)
}
