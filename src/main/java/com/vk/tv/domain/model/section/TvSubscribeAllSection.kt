/*
 * Holds a SUBSCRIBES_ALL section that also implements TvClickedSection and carries a count. It is
 * parcelled as id, title and count, and SubscribeAllSectionCreator reads them back in that order,
 * with !! making a null string throw instead of building a section.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvSubscribeAllSection(
    override val id: String,
    override val title: String = "",
    val count: Int
) : TvSection, TvClickedSection {
    override val type: TvSection.Type = TvSection.Type.SUBSCRIBES_ALL

    class SubscribeAllSectionCreator : Parcelable.Creator<TvSubscribeAllSection> {
        override fun createFromParcel(parcel: Parcel): TvSubscribeAllSection {
            return TvSubscribeAllSection(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TvSubscribeAllSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Stays last because createFromParcel reads the int only after both strings.
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSubscribeAllSection> = SubscribeAllSectionCreator()
    }
}
