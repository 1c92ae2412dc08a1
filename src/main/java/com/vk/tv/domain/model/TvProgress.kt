/*
 * Holds a progress fraction as a parcelable float that must be NaN or lie in 0 to 1. NaN means no
 * progress and is exposed as UNSPECIFIED and UNSET. The constructor, validate and isValid apply
 * the same range check, so a value read from a parcel is checked again when it is restored.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvProgress(val value: Float) : Parcelable {

    init {
        // Example: 0.5, 0, 1 and NaN pass, while 1.01, -0.1 and infinity throw
        // IllegalArgumentException.
        require(value.isNaN() || value in 0f..1f) { "value out of range" }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvProgress> = object : Parcelable.Creator<TvProgress> {
            override fun createFromParcel(parcel: Parcel) = TvProgress(parcel.readFloat())

            override fun newArray(size: Int): Array<TvProgress?> = arrayOfNulls(size)
        }

        val UNSPECIFIED: TvProgress = TvProgress(Float.NaN)

        /** The raw value of [UNSPECIFIED]. */
        const val UNSET: Float = Float.NaN

        fun of(value: Float): TvProgress = TvProgress(value)

        /**
         * Returns raw when it is a valid progress value (NaN or 0..1); throws like the constructor
         * otherwise.
         */
        fun validate(raw: Float): Float {
            require(raw.isNaN() || raw in 0f..1f) { "value out of range" }
            return raw
        }

        fun isValid(raw: Float): Boolean = raw.isNaN() || raw in 0f..1f
    }

    /**
     * NaN never equals itself, so the check uses isNaN instead of comparing with UNSET.
     */
    val isSpecified: Boolean
        get() = !value.isNaN()


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
    }
}
