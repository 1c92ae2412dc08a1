/*
 * Models the three ad-free subscription states as a sealed hierarchy, and each state can be passed
 * through an Android Parcel. Each subclass gives one of its URLs to the base `url`, so callers can
 * read a link without checking the subtype. Each state writes two strings, then a 0/1 presence
 * flag, then the optional value only when the flag is 1. Its CREATOR reads the fields back in the
 * same order, so any change to the field order must be made in both the writer and the reader.
 */
package com.vk.tv.features.adsfree.settings.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvDate

/**
 * Subscribed passes activeUrl here, while NotSubscribed and NotAvailable pass activationUrl, so
 * `url` always means "the link this state offers".
 */
internal sealed class TvAdFreeSubscriptionState(val url: String?) : Parcelable {
    class Subscribed(
        val activeUrl: String?,
        val termsUrl: String?,
        val expires: TvDate?,
    ) : TvAdFreeSubscriptionState(activeUrl), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(activeUrl)
            dest.writeString(termsUrl)
            // A null expires is written as the flag 0 with nothing after it, giving string,
            // string, 0. A present date gives string, string, 1, then the TvDate's own fields.
            if (expires == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The date is written inline with no class name, so the reader has to use
                // TvDate.CREATOR directly.
                expires.writeToParcel(dest, flags)
            }
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Subscribed> {
                // The flag is read before the date, matching the write order; reading in any other
                // order would shift every later field.
                override fun createFromParcel(parcel: Parcel): Subscribed =
                    Subscribed(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else TvDate.CREATOR.createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<Subscribed?> = arrayOfNulls(size)
            }
        }
    }

    class NotSubscribed(
        val activationUrl: String?,
        val termsUrl: String?,
        val minPrice: Int?,
    ) : TvAdFreeSubscriptionState(activationUrl), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(activationUrl)
            dest.writeString(termsUrl)
            // Example: minPrice 199 writes 1 then 199, while null writes only 0. The reader must
            // read the second int only when the flag is 1.
            if (minPrice == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(minPrice)
            }
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotSubscribed> {
                override fun createFromParcel(parcel: Parcel): NotSubscribed =
                    NotSubscribed(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<NotSubscribed?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * All fields default to null, so NotAvailable() can be built without any data. Its parcel
     * layout is the same as NotSubscribed's, but its own CREATOR keeps the type distinct.
     */
    class NotAvailable(
        val activationUrl: String? = null,
        val termsUrl: String? = null,
        val minPrice: Int? = null,
    ) : TvAdFreeSubscriptionState(activationUrl), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(activationUrl)
            dest.writeString(termsUrl)
            if (minPrice == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(minPrice)
            }
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotAvailable> {
                override fun createFromParcel(parcel: Parcel): NotAvailable =
                    NotAvailable(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<NotAvailable?> = arrayOfNulls(size)
            }
        }
    }
}
