/*
 * Holds an id string and a dirty flag as an immutable Parcelable value, with equality and hashing
 * over both fields. writeToParcel writes the string, then the flag as 1 or 0. The parcel
 * constructor reads them back in that same order. toBundle puts them under the "CommonId" and
 * "IsDirtyCommonId" keys.
 */
package com.vk.commonid

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class CommonId(
    private val commonId: String = "",
    private val valueDirty: Boolean = true,
) : Parcelable {

    /**
     * readString()!! throws if this parcel position holds a null string; writeToParcel only writes
     * the non-null commonId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() == 1,
    )

    fun getCommonId(): String {
        return commonId
    }

    fun getIsValueDirty(): Boolean {
        return valueDirty
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("CommonId", getCommonId())
            putBoolean("IsDirtyCommonId", getIsValueDirty())
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commonId)
        parcel.writeInt(if (valueDirty) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonId) return false

        if (commonId != other.commonId) return false
        if (valueDirty != other.valueDirty) return false

        return true
    }

    override fun hashCode(): Int {
        var result = commonId.hashCode()
        // The result is 31 × commonId.hashCode() plus 1 when dirty or plus 0 when clean.
        result = 31 * result + if (valueDirty) 1 else 0
        return result
    }

    override fun toString(): String {
        return "CommonId(commonId=$commonId, isValueDirty=$valueDirty)"
    }

    /**
     * The companion is named CREATOR so that Parcelable lookup finds it as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<CommonId> {
        override fun createFromParcel(parcel: Parcel): CommonId {
            return CommonId(parcel)
        }

        override fun newArray(size: Int): Array<CommonId?> {
            return arrayOfNulls(size)
        }
    }
}
