/*
 * Float ratio that may not be 0, with NaN marking an undefined ratio; it is parcelled as the bare
 * float.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class TvRatio(val value: Float) : Parcelable {

    init {
        // NaN passes this check because NaN != 0F is true, which is what allows undefined to
        // exist; isValid then reports false for it.
        require(value != 0F) { "invalid value, value == 0" }
    }

    val isValid get() = !value.isNaN()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
    }

    companion object {

        val undefined = TvRatio(Float.NaN)

        /** Returns raw when it may make a ratio (not 0); throws like the constructor otherwise. */
        fun validate(raw: Float): Float {
            require(raw != 0F) { "invalid value, value == 0" }
            return raw
        }

        /**
         * Checks without throwing: 0F and NaN both give false, while for example 1.5F gives true.
         */
        fun isValid(raw: Float): Boolean = raw != 0F && !raw.isNaN()

        @JvmField
        val CREATOR: Parcelable.Creator<TvRatio> = object : Parcelable.Creator<TvRatio> {

            // A 0F read from a parcel makes the init check throw here.
            override fun createFromParcel(parcel: Parcel) = TvRatio(parcel.readFloat())

            override fun newArray(size: Int): Array<TvRatio?> = arrayOfNulls(size)
        }
    }
}
