/*
 * Holds a group profile as a Parcelable value whose id must be negative. writeToParcel and
 * GroupParcelCreator.createFromParcel share one field order. Rebuilding goes through the primary
 * constructor, so the negative-id check also guards data read from a parcel.
 */
package com.vk.tv.domain.model.media.profile

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile

data class TvGroup(val id: Long, val name: String, val subscribed: Boolean, val members: Long,
                   val image: TvImage) : TvProfile {

    /**
     * require throws IllegalArgumentException for any id of 0 or above. An id of -42 passes, while
     * 0 and 7 fail, and the same failure happens inside createFromParcel.
     */
    init {
        require(id < 0L) { "invalid id value, must be less than 0" }
    }

    override fun toString(): String {
        return "TvGroup(id=$id, name=$name, subscribed=$subscribed, members=$members, image=$image)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || other !is TvGroup)
            return false
        if (id != other.id)
            return false
        if (name != other.name)
            return false
        if (subscribed != other.subscribed)
            return false
        if (members != other.members)
            return false
        if (image != other.image)
            return false
        return true
    }

    /**
     * Folds the fields with multiplier 31 in declaration order, and subscribed adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + if (subscribed) 1 else 0
        result = 31 * result + members.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(if (subscribed) 1 else 0)
        dest.writeLong(members)
        // The image goes through writeParcelable so that its runtime class is recorded for
        // readParcelable.
        dest.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class GroupParcelCreator : Parcelable.Creator<TvGroup> {

        override fun createFromParcel(source: Parcel): TvGroup {
            val _id = source.readLong()
            val _name = source.readString()!!
            // Any non-zero int is read as subscribed.
            val _subscribed = source.readInt() != 0
            val _members = source.readLong()
            val _image = source.readParcelable<TvImage>(TvGroup::class.java.classLoader)!!
            return TvGroup(_id, _name, _subscribed, _members, _image)
        }

        override fun newArray(size: Int): Array<TvGroup?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvGroup> = GroupParcelCreator()

    }
}
