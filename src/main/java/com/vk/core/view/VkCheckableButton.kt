/*
 * Adds a checked flag to l_2 that appears in its drawable state as state_checked and survives save
 * and restore through CustomState. setChecked refreshes the drawable state only when the value
 * changes, which makes the framework call onCreateDrawableState again. toggle and restore both go
 * through setChecked.
 */
package com.vk.core.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.l_2

/**
 * Button with [Checkable] interface implemented
 *
 * `android:state_checked` value should be set to background drawable
 */
class VkCheckableButton : l_2, Checkable {
    companion object {
        /**
         * One extra state is appended to the drawable state while the button is checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }

    private var checked = false

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does not trigger a redundant refresh.
        if (checked != this.checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked() = checked

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * The base array is requested with room for CHECKED_STATE_SET, so mergeDrawableStates has free
     * slots to append state_checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray = if (checked) {
        mergeDrawableStates(
            super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.size),
            CHECKED_STATE_SET
        )
    } else {
        super.onCreateDrawableState(extraSpace)
    }

    class CustomState : BaseSavedState {
        var checked = false

        constructor(superState: Parcelable?) : super(superState)
        constructor(parcel: Parcel) : super(parcel) {
            // The flag is stored as an int: nonzero reads back as true.
            checked = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(if (checked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CustomState> {
                override fun createFromParcel(parcel: Parcel) = CustomState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<CustomState>(size)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let {
            CustomState(it).apply {
                checked = this@VkCheckableButton.checked
            }
        }
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // Any other state, including null, goes to super unchanged.
        if (parcelable !is CustomState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        // The base state is restored first, and then the flag is set through setChecked, so the
        // drawable state is refreshed.
        super.onRestoreInstanceState(parcelable.superState)
        isChecked = parcelable.checked
    }
}
