/*
 * Holds a SUBSCRIBES_ITEM section that pairs a profile with an image and implements
 * TvClickedSection. It is parcelled as two strings followed by the two nested Parcelables, and
 * SubscribeItemSectionCreator reads each field back in the same order.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile

data class TvSubscribeItemSection(
    override val id: String,
    override val title: String,
    val profile: TvProfile,
    val image: TvImage
) : TvSection, TvClickedSection {
    override val type: TvSection.Type = TvSection.Type.SUBSCRIBES_ITEM

    class SubscribeItemSectionCreator : Parcelable.Creator<TvSubscribeItemSection> {
        override fun createFromParcel(parcel: Parcel): TvSubscribeItemSection {
            return TvSubscribeItemSection(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<TvProfile>(TvSubscribeItemSection::class.java.classLoader)!!,
                parcel.readParcelable<TvImage>(TvSubscribeItemSection::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TvSubscribeItemSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // The nested objects get the caller's flags and must follow id and title to match the read
        // order.
        dest.writeParcelable(profile, flags)
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSubscribeItemSection> = SubscribeItemSectionCreator()
    }
}
