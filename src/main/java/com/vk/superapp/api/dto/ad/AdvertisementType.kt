/*
 * Names the advertisement kinds and parcels each as its ordinal alone, which CREATOR turns back
 * into a constant by indexing values(), so writer and reader rely on the same constant order.
 */
package com.vk.superapp.api.dto.ad

import android.os.Parcel
import android.os.Parcelable

import java.util.Locale

enum class AdvertisementType : Parcelable {
    PRELOADER,
    REWARD,
    INTERSTITIAL;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    override fun describeContents(): Int = 0

    companion object {

        /**
         * Matching ignores case, so "reward" yields REWARD, but an unknown name makes valueOf
         * throw IllegalArgumentException.
         */
        fun fromString(value: String): AdvertisementType =
                valueOf(value.uppercase(Locale.ROOT))

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertisementType> {

            override fun createFromParcel(parcel: Parcel): AdvertisementType =
                    values()[parcel.readInt()]

            override fun newArray(size: Int): Array<AdvertisementType?> =
                    arrayOfNulls(size)
        }
    }
}
