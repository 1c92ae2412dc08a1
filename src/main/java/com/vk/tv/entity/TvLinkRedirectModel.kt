/*
 * Models where a link should lead: either a video given by owner, id, optional access key and
 * start time, or an author given by a string. Each subclass parcels only its own fields and
 * supplies its own CREATOR, while the sealed base fixes the set of possible targets.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

sealed class TvLinkRedirectModel : Parcelable {

    class OpenVideo(
        val ownerId: UserId,
        val videoId: Long,
        val accessKey: String? = null,
        val startTime: Long? = null
    ) : TvLinkRedirectModel() {

        /**
         * The owner id is read as a nested Parcelable using this class's class loader. The start
         * time is read only when the preceding flag is nonzero, mirroring writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(OpenVideo::class.java.classLoader)!!,
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(ownerId, flags)
            parcel.writeLong(videoId)
            parcel.writeString(accessKey)

            if (startTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(startTime)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OpenVideo> {
            override fun createFromParcel(parcel: Parcel): OpenVideo {
                return OpenVideo(parcel)
            }

            override fun newArray(size: Int): Array<OpenVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    class OpenAuthor(
        val author: String
    ) : TvLinkRedirectModel() {

        /**
         * This constructor throws if the Parcel holds a null author string, since the author field
         * cannot be null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(author)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OpenAuthor> {
            override fun createFromParcel(parcel: Parcel): OpenAuthor {
                return OpenAuthor(parcel)
            }

            override fun newArray(size: Int): Array<OpenAuthor?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object
}
