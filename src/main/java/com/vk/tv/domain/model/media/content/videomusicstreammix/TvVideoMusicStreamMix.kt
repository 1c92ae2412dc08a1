/*
 * Holds one playable stream mix entry that wraps a TvVideo along with its own metadata, and
 * carries it across Android Parcels. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must always change together.
 */
package com.vk.tv.domain.model.media.content.videomusicstreammix

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup

data class TvVideoMusicStreamMix(
    val video: TvVideo,
    val payload: String?,
    override val id: Int,
    override val title: String,
    override val owner: TvProfile,
    override val image: TvImage,
    override val liked: Boolean,
    override val favorite: Boolean,
    val converting: Boolean,
    override val author: TvProfile,
    override val resource: TvMediaResource,
    val restriction: TvMediaRestriction?,
) : Parcelable, TvPlayableContent {
    val userProfile: TvProfile
        get() = author

    /**
     * идентификатор стрима
     */
    val streamKey : String
        get() = "${(video.owner as? TvGroup)?.id}_${video.id}"

    /**
     * The non-null assertions throw if the parcel holds null where a required value belongs.
     */
    constructor(parcel: Parcel) : this(
        TvVideo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable<TvProfile>(TvVideoMusicStreamMix::class.java.classLoader)!!,
        parcel.readParcelable<TvImage>(TvVideoMusicStreamMix::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable<TvProfile>(TvVideoMusicStreamMix::class.java.classLoader)!!,
        parcel.readParcelable<TvMediaResource>(TvVideoMusicStreamMix::class.java.classLoader)!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            TvMediaRestriction.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The video is written inline and read back through TvVideo.CREATOR. The profile, image
        // and resource fields use writeParcelable, which also records their concrete class.
        video.writeToParcel(parcel, flags)
        parcel.writeString(payload)
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeParcelable(owner, flags)
        parcel.writeParcelable(image, flags)
        // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(if (converting) 1 else 0)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(resource, flags)
        // A lone 0 means no restriction, while 1 is followed by the restriction's own fields.
        when (val _val = restriction) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                _val.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TvVideoMusicStreamMix> {
        override fun createFromParcel(parcel: Parcel) = TvVideoMusicStreamMix(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TvVideoMusicStreamMix>(size)
    }
}
