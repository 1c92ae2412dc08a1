/*
 * Carries three optional integer timings for an overlay ad, mapped from the JSON keys start_at,
 * duration and close_button_delay. Any of them may be absent. Each field is parceled as a presence
 * flag, followed by the value only when it is present. VideoVideoAdsOverlayDtoCreator reads them
 * back in the same fixed order. Two nulls count as equal, and a null field adds 0 to the hash.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsOverlayDto(
    /**
     * Ad start time
     */
    @SerializedName("start_at")
    private val startAt: Int? = null,
    /**
     * Ad video duration
     */
    @SerializedName("duration")
    private val duration: Int? = null,
    /**
     * Ad video close button delay
     */
    @SerializedName("close_button_delay")
    private val closeButtonDelay: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsOverlayDto) return false
        if (startAt != other.startAt) return false
        if (duration != other.duration) return false
        if (closeButtonDelay != other.closeButtonDelay) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0. For example, startAt=5, duration=null and closeButtonDelay=2 give
        // (5*31+0)*31+2 = 4807.
        var result = startAt?.hashCode() ?: 0
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (closeButtonDelay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "VideoVideoAdsOverlayDto(startAt=$startAt, duration=$duration, closeButtonDelay=$closeButtonDelay)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field writes only the flag 0. A present field writes 1 and then its int. An
        // all-null object therefore takes three ints, and a full one takes six.
        if (startAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(startAt)
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (closeButtonDelay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(closeButtonDelay)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsOverlayDto> = VideoVideoAdsOverlayDtoCreator()
    }
}
