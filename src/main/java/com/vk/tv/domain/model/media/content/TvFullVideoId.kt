/*
 * Pairs an owner id with a video id, gives the pair value equality and a parcel form, and parses
 * it from a string that joins the two numbers with an underscore. writeToParcel writes ownerId as
 * a long and then videoId as an int, and ParcelCreator reads them back in that order.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import ids.IdConverter

class TvFullVideoId(val ownerId: Long, val videoId: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvFullVideoId) return false

        if (ownerId != other.ownerId) return false
        if (videoId != other.videoId) return false

        return true
    }

    /**
     * Combines the two ids as 31 * ownerHash + videoHash, so equal pairs hash alike.
     */
    override fun hashCode(): Int {
        var result = ownerId.hashCode()
        result = 31 * result + videoId.hashCode()
        return result
    }

    override fun toString(): String = "TvFullVideoId(ownerId=$ownerId, videoId=$videoId)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ownerId)
        parcel.writeInt(videoId)
    }

    companion object Companion {

        @JvmField
        val CREATOR: Parcelable.Creator<TvFullVideoId> = ParcelCreator()

        /**
         * Splits on "_" and accepts only exactly two parts. "10_25" yields ownerId 10 and videoId
         * 25 if IdConverter.isValid accepts the UserId, while "10_25_3" or "1025" give null. A
         * videoId of 0 is rejected, and a non-numeric part throws NumberFormatException from
         * toLong or toInt instead of returning null.
         */
        fun parse(rawVideoId: String): TvFullVideoId? {
            val splitVideoIds = rawVideoId.split("_")
            return if (splitVideoIds.size == 2) {
                val userId = UserId(splitVideoIds[0].toLong())
                val videoId = splitVideoIds[1].toInt()
                if (IdConverter.isValid(userId) && videoId != 0) {
                    TvFullVideoId(userId.value, videoId)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    class ParcelCreator : Parcelable.Creator<TvFullVideoId> {
        override fun createFromParcel(parcel: Parcel): TvFullVideoId = with(parcel) {
            TvFullVideoId(readLong(), readInt())
        }

        override fun newArray(size: Int): Array<TvFullVideoId?> = arrayOfNulls(size)
    }
}
