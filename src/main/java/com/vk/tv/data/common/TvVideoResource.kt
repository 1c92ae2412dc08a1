/*
 * Wraps a video and an optional trailer as a parcelable media resource. Identity comes from the
 * video alone: id is its unique key, and equals and hashCode ignore the trailer. Two resources
 * with the same video but different trailers therefore compare equal and hash alike. The nested
 * creator reads the fields back in the order writeToParcel wrote them.
 */
package com.vk.tv.data.common

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.VideoFile
import com.vk.tv.domain.model.media.TvMediaResource

class TvVideoResource(val video: VideoFile, val trailer: TvTrailerFile? = null) : TvMediaResource {

    override val id: Any = video.uniqueKey()

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvVideoResource) return false

        if (video != other.video) return false

        return true
    }

    override fun hashCode(): Int {
        return video.hashCode()
    }

    override fun toString(): String {
        return "TvVideoResource(video=$video)"
    }

    /**
     * The video and its trailer are written; createFromParcel rebuilds the wrapper and recomputes id
     * from the video.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(video, flags)
        parcel.writeParcelable(trailer, flags)
    }

    companion object {

        /**
         * Exposed as a static field so the Android Parcelable machinery can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TvVideoResource> = VideoResourceCreator()
    }

    class VideoResourceCreator : Parcelable.Creator<TvVideoResource> {

        override fun createFromParcel(parcel: Parcel): TvVideoResource {
            // Reads must follow the write order, video first and then the nullable trailer. The
            // video read is asserted non-null, so a parcel that held a null video throws here.
            return TvVideoResource(
                video = parcel.readParcelable(TvVideoResource::class.java.classLoader)!!,
                trailer = parcel.readParcelable(TvTrailerFile::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<TvVideoResource?> {
            return arrayOfNulls(size)
        }
    }
}
