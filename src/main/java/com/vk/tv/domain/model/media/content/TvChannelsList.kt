/*
 * Holds a channels list entry as TvContent, carrying a count, an owner profile and an image, and
 * moves it through a Parcel. The secondary constructor reads count, id, title, owner and image in
 * the order writeToParcel writes them. Owner and image are stored as nested Parcelables.
 * createPlaceholder builds a blank entry that keeps only the given count.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvMembers
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup

data class TvChannelsList(
    val count: Int,
    override val id: Int,
    override val title: String,
    override val owner: TvProfile,
    override val image: TvImage,
) : TvContent {

    /**
     * Owner and image are asserted non-null with !!, so a parcel holding null for either makes
     * this constructor throw.
     */
    constructor(parcelable: Parcel) : this(
        parcelable.readInt(),
        parcelable.readInt(),
        parcelable.readString().orEmpty(),
        parcelable.readParcelable(TvChannelsList::class.java.classLoader)!!,
        parcelable.readParcelable(TvChannelsList::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcelable: Parcel, flags: Int) = with(parcelable) {
        writeInt(count)
        writeInt(id)
        writeString(title)
        writeParcelable(owner, flags)
        writeParcelable(image, flags)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvChannelsList) return false

        if (count != other.count) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (owner != other.owner) return false
        if (image != other.image) return false

        return true
    }

    override fun isSelected(): Boolean = super.isSelected()

    /**
     * Example: count 3 and id 5 give 3, then 31 * 3 + 5 = 98. The title, owner and image hashes
     * are then folded in the same way.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + id
        result = 31 * result + title.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = TvChannelsListCreator()

        /**
         * Id and owner id use fixed constants and the title is empty. Owner members come from
         * TvMembers(0L), and both images are built from an empty URL.
         */
        fun createPlaceholder(count: Int) = TvChannelsList(
            count = count,
            id = BlankChannelsId,
            title = "",
            owner = TvGroup(
                BlankOwnerId.toLong(),
                "",
                true,
                TvMembers(0L).value,
                TvImageFactory.fromUrl(TvUrl("")),
            ),
            image = TvImageFactory.fromUrl(TvUrl("")),
        )

        private const val BlankChannelsId = -1000001
        private const val BlankOwnerId = -1000001
    }

    class TvChannelsListCreator : Parcelable.Creator<TvChannelsList> {

        override fun createFromParcel(parcel: Parcel): TvChannelsList = TvChannelsList(parcel)

        override fun newArray(size: Int): Array<TvChannelsList?> = arrayOfNulls(size)
    }
}
