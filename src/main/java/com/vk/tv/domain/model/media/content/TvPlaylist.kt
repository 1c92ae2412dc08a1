/*
 * Playlist content model that implements Parcelable by hand. writeToParcel writes the fields in a
 * fixed order and Creator.createFromParcel reads them back in exactly that order, so the two
 * methods must change together. TvDate and TvTrackCode are written inline through their own
 * writeToParcel and read back through their CREATORs, with no class name stored. Owner and image
 * go through writeParcelable, which records each concrete class so the reader can rebuild it.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvPlaylist(

    val count: Int,

    val updatedDate: TvDate,

    val trackCode: TvTrackCode?,

    override val id: Int,

    override val title: String,

    override val owner: TvProfile,

    override val image: TvImage,

    val isHidden: Boolean = false,

): TvContent {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        updatedDate.writeToParcel(this, flags)
        // A 1 or 0 marker precedes the optional track code so the reader knows whether a track
        // code body follows.
        if (trackCode != null) {
            writeInt(1)
            trackCode.writeToParcel(this, flags)
        }
        else {
            writeInt(0)
        }
        writeInt(id)
        writeString(title)
        writeParcelable(owner, flags)
        writeParcelable(image, flags)
        writeInt(if (isHidden) 1 else 0)
    }

    class Creator : Parcelable.Creator<TvPlaylist> {

        override fun createFromParcel(source: Parcel): TvPlaylist {

            val count = source.readInt()
            val updatedDate = TvDate.CREATOR.createFromParcel(source)
            val trackCode = if (source.readInt() == 0) null else TvTrackCode.CREATOR.createFromParcel(source)
            val id = source.readInt()
            // The non-null assertions turn a missing title, owner or image in the parcel into a
            // NullPointerException.
            val title = source.readString()!!
            val author = source.readParcelable<TvProfile>(TvPlaylist::class.java.classLoader)!!
            val image = source.readParcelable<TvImage>(TvPlaylist::class.java.classLoader)!!
            // Any nonzero int reads as true, matching the 1 or 0 written for isHidden.
            val isHidden = source.readInt() != 0

            return TvPlaylist(
                count = count,
                updatedDate = updatedDate,
                trackCode = trackCode,
                id = id,
                title = title,
                owner = author,
                image = image,
                isHidden = isHidden,
            )

        }

        override fun newArray(size: Int): Array<TvPlaylist?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = Creator()

    }

}
