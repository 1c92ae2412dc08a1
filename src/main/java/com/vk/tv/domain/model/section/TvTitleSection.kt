package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds a TITLE section that carries only its title text, and that text is the only field written
 * to a Parcel.
 */
data class TvTitleSection(override val title: String) : TvSection {
    /**
     * Fixed as empty and never parcelled, so after a round trip every title section still has an
     * empty id.
     */
    override val id: String = ""

    override val type: TvSection.Type = TvSection.Type.TITLE

    class TitleSectionCreator : Parcelable.Creator<TvTitleSection> {
        override fun createFromParcel(parcel: Parcel): TvTitleSection {
            return TvTitleSection(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TvTitleSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvTitleSection> = TitleSectionCreator()
    }
}
