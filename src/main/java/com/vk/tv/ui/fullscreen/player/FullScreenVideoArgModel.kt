/*
 * Packs the arguments for opening a video in the fullscreen player into a Parcel and rebuilds them
 * from one. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * position, startTime, ownerId, video, autoPlay, title, description, referrer, endTime. Adding or
 * moving a field means changing both methods.
 */
package com.vk.tv.ui.fullscreen.player

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.tv.ui.fullscreen.adapters.VideosAdapterItem

class FullScreenVideoArgModel(
    val position: Int? = null,
    val startTime: Long? = null,
    val ownerId: UserId? = null,
    val video: VideosAdapterItem.Video? = null,
    val autoPlay: Boolean = true,
    val title: String? = "",
    val description: String? = "",
    val referrer: String? = null,
    val endTime: Long? = null,
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For position 3 the parcel gets 1 and then 3, while null gets a single 0.
            parcel.writeInt(position)
        }
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        // writeParcelable records a null by itself, so ownerId needs no presence flag.
        parcel.writeParcelable(ownerId, flags)
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The video is written inline without its class name, so reading it has to go through
            // Video.CREATOR directly.
            video.writeToParcel(parcel, flags)
        }
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(if (autoPlay) 1 else 0)
        // writeString keeps null, so title and description can come back null despite their
        // empty-string defaults.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(referrer)
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FullScreenVideoArgModel> {
        override fun createFromParcel(parcel: Parcel): FullScreenVideoArgModel {
            // Arguments are read by position in constructor order, and each flag is consumed by
            // readInt() before the value it guards.
            return FullScreenVideoArgModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable(FullScreenVideoArgModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else VideosAdapterItem.Video.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FullScreenVideoArgModel?> {
            return arrayOfNulls(size)
        }
    }

}
