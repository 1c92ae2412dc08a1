/*
 * A plain section whose id, title and type all come from the constructor. Equality is by value
 * over those three fields, and the parcel layout is written by hand. The type is written as the
 * enum constant's name and restored with Type.valueOf, which throws if the stored name matches no
 * current constant.
 */
package com.vk.tv.domain.model.section

import com.vk.tv.domain.model.section.TvSection.Type
import android.os.Parcel
import android.os.Parcelable

class TvBlockSection(

    override val id: String,

    override val title: String,

    override val type: Type

) : TvSection {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvBlockSection) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the fields with a multiplier of 31, over the same fields that equals checks, so
     * equal sections get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "TvBlockSection(id=$id, title=$title, type=$type)"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeString(id)
        writeString(title)
        // Writing the name keeps the layout to three strings, read back in the same order by
        // createFromParcel.
        writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<TvBlockSection> {

        override fun createFromParcel(parcel: Parcel): TvBlockSection {
            return with(parcel) {
                TvBlockSection(
                    id = readString()!!,
                    title = readString()!!,
                    type = Type.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(
            size: Int
        ) = kotlin.arrayOfNulls<TvBlockSection?>(size)
    }
}
