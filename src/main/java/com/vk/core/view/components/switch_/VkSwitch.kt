/*
 * Builds a MaterialSwitch, inside a Material3 switch-style theme wrapper, whose track, thumb and
 * track-decoration tints come from ColorStateListUtils unless the XML attributes already set them.
 * The constructor reads both attribute sets once to set three flags. applyTints follows those
 * flags at creation and again on each changeTheme call. The flags also travel through
 * onSaveInstanceState and onRestoreInstanceState in the nested State parcel, so a restored view
 * keeps skipping the same tints.
 */
package com.vk.core.view.components.switch_

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.customview.view.AbsSavedState
import ui.widget.ColorStateListUtils
import com.google.android.material.materialswitch.MaterialSwitch
import com.vk.core.ui.themes.ThemeAware
import com.vk.core.util.Screen
import styles.Styleable
import uikit.R

/**
 * MaterialSwitch that applies its own track, thumb and track decoration tints
 * unless they are set in the XML attributes.
 */
class VkSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialSwitchStyle,
) : MaterialSwitch(
    ContextThemeWrapper(
        context,
        com.google.android.material.R.style.Widget_Material3_CompoundButton_MaterialSwitch,
    ),
    attrs,
    defStyleAttr,
), ThemeAware {

    /**
     * Each flag starts true and is then set by init; true means this class owns that tint and
     * overwrites it in applyTints.
     */
    private var applyTrackTint = true
    private var applyThumbTint = true
    private var applyTrackDecoration = true

    /**
     * Theme changes re-run applyTints, so the owned tints are rebuilt from this view while
     * attribute-supplied tints stay untouched.
     */
    override fun changeTheme() {
        applyTints()
    }

    /**
     * Only the flagged parts are replaced; the decoration drawable and its tint are set together,
     * so a decoration tint from XML also keeps the default decoration.
     */
    private fun applyTints() {
        if (applyTrackTint) {
            trackTintList = ColorStateListUtils.createTrackTintStateList(this)
        }
        if (applyThumbTint) {
            thumbTintList = ColorStateListUtils.createThumbTintStateList(this)
        }
        if (applyTrackDecoration) {
            setTrackDecorationResource(R.drawable.all_decoration)
            trackDecorationTintList = ColorStateListUtils.createDecorationTintStateList(this)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a State produced by onSaveInstanceState is restored; the flags take effect at the
        // next applyTints, which runs on changeTheme.
        if (state !is State) {
            return
        }
        super.onRestoreInstanceState(state.superState)

        applyTrackTint = state.isTrackTint
        applyThumbTint = state.isThumbTint
        applyTrackDecoration = state.isTrackDecoration
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass saves nothing, no State is written and the flags are not preserved.
        val superState = super.onSaveInstanceState() ?: return null
        val state = State(superState)

        state.isTrackTint = applyTrackTint
        state.isThumbTint = applyThumbTint
        state.isTrackDecoration = applyTrackDecoration

        return state
    }

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, Styleable.Switch, defStyleAttr, 0)
        val materialSwitchAttrs = context.obtainStyledAttributes(
            attrs,
            com.google.android.material.R.styleable.MaterialSwitch,
            defStyleAttr,
            0,
        )

        // A tint counts as set in XML when the attribute has any value, e.g. trackTint in a layout
        // makes applyTrackTint false.
        applyTrackTint = !styledAttrs.hasValue(Styleable.Switch_trackTint)
        applyThumbTint = !styledAttrs.hasValue(Styleable.Switch_track)
        applyTrackDecoration = !materialSwitchAttrs.hasValue(
            com.google.android.material.R.styleable.MaterialSwitch_trackDecorationTint
        )

        // Runs after the flags are computed, so the first pass already skips attribute-supplied
        // tints.
        applyTints()

        showText = false

        // We want a 52dp width minimum and 32dp height minimum
        minimumHeight = Screen.dp(32)
        minimumWidth = Screen.dp(52)

        // Both typed arrays are recycled only after every hasValue check.
        styledAttrs.recycle()
        materialSwitchAttrs.recycle()
    }

    /**
     * Carries the three flags on top of the superclass state; the ints are written and read back
     * in the same order, 1 for true and 0 for false.
     */
    internal class State : AbsSavedState {
        var isTrackTint = true
        var isThumbTint = true
        var isTrackDecoration = true

        public constructor(superState: Parcelable) : super(superState)

        private constructor(`in`: Parcel, loader: ClassLoader?) : super(`in`, loader) {
            isTrackTint = `in`.readInt() != 0
            isThumbTint = `in`.readInt() != 0
            isTrackDecoration = `in`.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (isTrackTint) 1 else 0)
            out.writeInt(if (isThumbTint) 1 else 0)
            out.writeInt(if (isTrackDecoration) 1 else 0)
        }

        /**
         * Parcelable needs a static CREATOR; the ClassLoaderCreator form passes the loader on to
         * AbsSavedState.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> =
                object : Parcelable.ClassLoaderCreator<State> {
                    override fun createFromParcel(`in`: Parcel, loader: ClassLoader?): State {
                        return State(`in`, loader)
                    }

                    override fun createFromParcel(`in`: Parcel): State {
                        return State(`in`, null)
                    }

                    override fun newArray(size: Int): Array<State?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
