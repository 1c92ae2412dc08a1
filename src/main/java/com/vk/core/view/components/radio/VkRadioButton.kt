/*
 * A radio button that takes its button drawable and tint from ButtonTints and reapplies both
 * whenever the theme changes. Themed tinting stays on unless the layout gives a button tint
 * attribute. That choice is written into a State parcel on save and read back on restore, so a
 * restored view keeps honoring a caller's tint.
 */
package com.vk.core.view.components.radio

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.customview.view.AbsSavedState
import az.DrawableUtils
import e20.ThemeAware
import e40.ButtonTints
import j.AppAttrs
import j.RadioStyleables
import o20.Dimens

class VkRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppAttrs.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr), ThemeAware {

    private var tintEnabled = true

    init {
        context.obtainStyledAttributes(
            attrs,
            RadioStyleables.compoundButton,
            defStyleAttr,
            0
        ).apply {
            // A tint given in XML means the caller owns the colors, so changeTheme will swap only
            // the drawable.
            tintEnabled = !hasValue(RadioStyleables.buttonTint)
            recycle()
        }

        // Runs after the flag is read, so the first drawable and tint follow the same rule as
        // later theme changes.
        changeTheme()
        background = DrawableUtils.selectableBackground(context, AppAttrs.buttonBackground)
        // Keeps the view at least 24dp in each direction, whatever size the drawable has.
        minimumHeight = Dimens.dp(24)
        minimumWidth = Dimens.dp(24)
    }

    private fun applyTint() {
        buttonTintMode = ButtonTints.tintMode()
        buttonTintList = ButtonTints.tintList(this)
    }

    override fun changeTheme() {
        buttonDrawable = ButtonTints.drawable()
        if (tintEnabled) {
            applyTint()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not this view's State is ignored, including its superclass part.
        if (state !is State) return
        super.onRestoreInstanceState(state.superState)
        tintEnabled = state.tintEnabled
    }

    override fun onSaveInstanceState(): Parcelable? {
        // With no superclass state, nothing is saved, so tintEnabled is not carried over.
        val superState = super.onSaveInstanceState() ?: return null
        return State(superState).also {
            it.tintEnabled = this.tintEnabled
        }
    }

    class State : AbsSavedState {

        constructor(superState: Parcelable) : super(superState)
        constructor(`in`: Parcel, loader: ClassLoader?) : super(`in`, loader) {
            // Must read in the same order writeToParcel writes: the superclass data first, then
            // one int where any nonzero value means true.
            tintEnabled = `in`.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (tintEnabled) 1 else 0)
        }

        var tintEnabled = true

        companion object {

            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> = object : Parcelable.ClassLoaderCreator<State> {
                override fun createFromParcel(source: Parcel): State {
                    return State(source, null)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): State {
                    return State(source, loader)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
