/*
 * Holds one page of subscription short videos with an optional anchor string. It is parcelled as
 * the item count, then the items with class headers, then the anchor, and createFromParcel reads
 * them in that same order.
 */
package com.vk.api.generated.shortVideo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ShortVideoGetSubscriptionsShortVideosFeedDto(
    @SerializedName("items")
    val items: List<ShortVideoGetSubscriptionsShortVideosFeedItemDto>,
    @SerializedName("page_anchor")
    val pageAnchor: String? = null
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(items.size)
        // writeParcelable records each item's class so that readParcelable in CREATOR can locate
        // its creator through this class's loader.
        items.forEach { parcel.writeParcelable(it, flags) }
        // writeString accepts null and readString returns it as null, so a missing anchor survives
        // the round trip without a separate flag.
        parcel.writeString(pageAnchor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShortVideoGetSubscriptionsShortVideosFeedDto> =
                object : Parcelable.Creator<ShortVideoGetSubscriptionsShortVideosFeedDto> {
            // The !! turns a null item read into an exception, because items holds only non-null
            // elements.
            override fun createFromParcel(parcel: Parcel):
                    ShortVideoGetSubscriptionsShortVideosFeedDto =
                    ShortVideoGetSubscriptionsShortVideosFeedDto(
                items = (0 until parcel.readInt()).map { parcel.readParcelable<ShortVideoGetSubscriptionsShortVideosFeedItemDto>(ShortVideoGetSubscriptionsShortVideosFeedDto::class.java.classLoader)!! } ,
                pageAnchor = parcel.readString()
            )

            override fun newArray(size: Int):
                    Array<ShortVideoGetSubscriptionsShortVideosFeedDto?> = arrayOfNulls(size)
        }
    }
}
