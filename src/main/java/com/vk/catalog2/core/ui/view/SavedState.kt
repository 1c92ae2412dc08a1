/*
 * Holds a start and end position and writes them to a Parcel as two ints, so the pair can be
 * restored through the CREATOR companion. Equality and hashing compare both positions.
 */
package com.vk.catalog2.core.ui.view

import android.os.Parcel
import android.os.Parcelable

class SavedState(
    val startPosition: Int,
    val endPosition: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SavedState> {
        override fun createFromParcel(`in`: Parcel): SavedState {
            return SavedState(`in`)
        }

        override fun newArray(size: Int): Array<SavedState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the two ints in the order writeToParcel writes them, start then end. Swapping either
     * side would swap the restored positions.
     */
    constructor(`in`: Parcel) : this(
        `in`.readInt(),
        `in`.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startPosition)
        dest.writeInt(endPosition)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedState) return false

        if (startPosition != other.startPosition) return false
        if (endPosition != other.endPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startPosition
        result = 31 * result + endPosition
        return result
    }

    override fun toString(): String {
        return "SavedState(startPosition=$startPosition, endPosition=$endPosition)"
    }
}
