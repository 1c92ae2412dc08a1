/*
 * A circular checkbox view: the constructor sets the drawable, reads style attributes to decide
 * whether tinting is automatic, and enforces a 24dp minimum size. tintEnabled is the only state
 * the class keeps. It gates both the initial tint and the re-tint in changeTheme, and it is
 * carried across save and restore through State's checked field. State writes and reads one int
 * after the base saved state, so both sides must keep that order.
 */
package com.vk.core.view.components.check

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.customview.view.AbsSavedState
import com.vk.core.util.Screen
import com.vk.core.ui.themes.ThemeAware
import resources.ThemeAttrs
import styles.Attrs
import styles.Styleables
import ui.widget.ColorStateListUtils
import uikit.BannerItem

/**
 * VkCheckCircle — a circular checkbox with a minimum size of 24dp, built-in tint
 * behavior and support for [ThemeAware].
 *
 * ### Features:
 * - Automatic tint unless [Styleables.BaseProps_tintEnabled] is set in the attributes
 * - Supports theme changes
 *
 * @see [VkCheckCircleItem]
 *
 * @param context Context
 * @param attrs Optional XML attributes
 * @param defStyleAttr Default style attribute
 */
class VkCheckCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.vk_check_circle_style,
) : AppCompatCheckBox(context, attrs, defStyleAttr), ThemeAware {

    /**
     * This is decided once in init, and afterwards it changes only through restored state.
     */
    private var tintEnabled: Boolean = true

    init {
        setButtonDrawable(BannerItem.checkCircle)
        val styledAttributes = context.obtainStyledAttributes(attrs, Styleables.BaseProps, defStyleAttr, 0)
        // Only the presence of the attribute is checked, so setting it to any value turns
        // automatic tint off.
        tintEnabled = !styledAttributes.hasValue(Styleables.BaseProps_tintEnabled)
        if (tintEnabled) {
            applyTint()
        }
        styledAttributes.recycle()
        minimumHeight = Screen.dp(24)
        minimumWidth = Screen.dp(24)
    }

    private fun applyTint() {
        val tintColor = ThemeAttrs.inactiveTint
        // Three of the four colors passed are inactiveTint, and only the last one is accentTint.
        buttonTintList = ColorStateListUtils.forCheckable(
            this,
            tintColor,
            tintColor,
            tintColor,
            ThemeAttrs.accentTint
        )
    }

    override fun changeTheme() {
        if (tintEnabled) applyTint()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is State) return
        super.onRestoreInstanceState(state.superState)
        tintEnabled = state.checked
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass saves nothing, so no tint flag is stored in that case.
        val parcelable = super.onSaveInstanceState() ?: return null
        val customState = State(parcelable)
        // The tint flag travels in State.checked, and onRestoreInstanceState reads it back into
        // tintEnabled.
        customState.checked = tintEnabled
        return customState
    }

    class State : AbsSavedState {
        var checked: Boolean = true

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            // Any nonzero int reads as true, which matches the 1 or 0 written by writeToParcel.
            checked = source.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (checked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> = object : Parcelable.ClassLoaderCreator<State> {
                override fun createFromParcel(parcel: Parcel): State = State(parcel, null)
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): State = State(parcel, loader)
                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }
}
