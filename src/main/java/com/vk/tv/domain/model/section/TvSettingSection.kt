/*
 * Holds a SETTING section that groups child sections and passes through an Android Parcel.
 * writeToParcel writes the icon flag as an int, then id, title, the child count and each child,
 * and SettingSectionCreator reads them back in that same order, so any field change has to be made
 * in both places.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvSettingSection(
    val isChildIcon: Boolean,
    override val id: String,
    override val title: String = "",
    override val contents: List<TvSection>
) : TvContentsSection {
    override val type: TvSection.Type = TvSection.Type.SETTING

    /**
     * Returns the contents list itself, so sections and contents always give the same children.
     */
    override val sections: List<TvSection>
        get() = contents

    class SettingSectionCreator : Parcelable.Creator<TvSettingSection> {
        override fun createFromParcel(dest: Parcel): TvSettingSection {
            return TvSettingSection(
                dest.readInt() != 0,
                dest.readString()!!,
                dest.readString()!!,
                ArrayList<TvSection>().apply {
                    // Reads the count written first, then that many children, so a count of 0
                    // gives an empty list.
                    repeat(dest.readInt()) {
                        add(dest.readParcelable<TvSection>(TvSettingSection::class.java.classLoader)!!)
                    }
                })
        }

        override fun newArray(size: Int): Array<TvSettingSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0 because the reader treats any non-zero int as true.
        dest.writeInt(if (isChildIcon) 1 else 0)
        dest.writeString(id)
        dest.writeString(title)
        val contents = contents
        dest.writeInt(contents.size)
        contents.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSettingSection> = SettingSectionCreator()
    }
}
