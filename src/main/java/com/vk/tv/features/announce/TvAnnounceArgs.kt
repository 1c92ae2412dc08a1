/*
 * Carries a media container id and an optional timeout as a screen argument, with value equality
 * and a hand-written Parcelable form. writeToParcel writes the id, then an int marker (0 when
 * timeout is null, 1 otherwise), and writes the long only when a timeout is present. ArgsCreator
 * reads these fields back in the same order, so writer and reader must change together.
 */
package com.vk.tv.features.announce

import android.os.Parcel
import android.os.Parcelable

class TvAnnounceArgs(
    val mediaContainerId: Int,
    val timeout: Long?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TvAnnounceArgs) {
            return false
        }

        if (mediaContainerId != other.mediaContainerId) {
            return false
        }

        if (timeout != other.timeout) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = mediaContainerId.hashCode()
        // Null timeout contributes 0, so id 5 with no timeout hashes to 31 * 5 = 155.
        result = 31 * result + (timeout?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TvAnnounceArgs(mediaContainerId=$mediaContainerId, timeout=$timeout)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mediaContainerId)

        if (timeout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timeout)
        }
    }

    class ArgsCreator : Parcelable.Creator<TvAnnounceArgs> {
        override fun createFromParcel(parcel: Parcel): TvAnnounceArgs {
            val mediaContainerId = parcel.readInt()
            val timeoutMarker = parcel.readInt()

            // Only a marker of exactly 0 means absent; any other marker value makes the reader
            // consume a long.
            val timeout: Long? = if (timeoutMarker == 0) {
                null
            } else {
                parcel.readLong()
            }

            return TvAnnounceArgs(mediaContainerId, timeout)
        }

        override fun newArray(size: Int): Array<TvAnnounceArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so the Android Parcelable machinery can find CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TvAnnounceArgs> = ArgsCreator()
    }
}
