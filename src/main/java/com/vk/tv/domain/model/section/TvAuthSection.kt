/*
 * A section whose type is fixed to AUTH, carrying an optional avatar image, an id and a title.
 * Equality is by value over those three fields, and the hash combines them with a multiplier of
 * 31, with a null avatar counting as 0. Parceling is written by hand: the avatar goes through
 * writeParcelable, so it may be null, while id and title must be non-null strings to get past the
 * !! on read.
 */
package com.vk.tv.domain.model.section

import com.vk.tv.domain.model.section.TvSection.Type
import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage

class TvAuthSection(

    val avatarImage: TvImage?,

    override val id: String,

    override val title: String

) : TvSection {

    /**
     * Type is not a constructor argument, so it is neither parceled nor compared. Every instance
     * reports AUTH.
     */
    override val type = Type.AUTH

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvAuthSection) return false

        if (avatarImage != other.avatarImage) return false
        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatarImage?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TvAuthSection(avatarImage=$avatarImage, id=$id, title=$title)"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeParcelable(avatarImage, flags)
        writeString(id)
        writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<TvAuthSection> {

        override fun createFromParcel(parcel: Parcel): TvAuthSection {
            return with(parcel) {
                TvAuthSection(
                    avatarImage = readParcelable(TvAuthSection::class.java.classLoader),
                    id = readString()!!,
                    title = readString()!!
                )
            }
        }

        override fun newArray(
            size: Int
        ) = kotlin.arrayOfNulls<TvAuthSection?>(size)
    }
}
