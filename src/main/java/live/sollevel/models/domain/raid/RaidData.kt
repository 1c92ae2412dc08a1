/*
 * Holds a raid's status, viewer count, target and owner channels, and an optional target stream.
 * Moshi can read it from JSON, and it travels between Android components as a Parcelable.
 * writeToParcel and createFromParcel must touch the fields in the same order: status,
 * viewersCount, target, a presence flag followed by targetStream, then owner.
 */
package live.sollevel.models.domain.raid

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.channel.SmallChannelDto
import live.sollevel.models.data.slots.SlotUrlDto

@JsonClass(generateAdapter = true)
data class RaidData(
    @Json(name = "status")
    val status: String,
    @Json(name = "viewersCount")
    val viewersCount: Long,
    @Json(name = "target")
    val target: SmallChannelDto,
    @Json(name = "targetStream")
    val targetStream: SlotUrlDto?,
    @Json(name = "owner")
    val owner: SmallChannelDto,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeLong(viewersCount)
        target.writeToParcel(dest, flags)
        // The nullable stream is preceded by an int flag. A flag of 0 means absent and nothing
        // more is written; 1 means the stream's own data follows.
        if (targetStream == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetStream.writeToParcel(dest, flags)
        }
        owner.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<RaidData> {
        override fun createFromParcel(parcel: Parcel) = RaidData(
            status = parcel.readString()!!,
            viewersCount = parcel.readLong(),
            target = SmallChannelDto.CREATOR.createFromParcel(parcel),
            targetStream = if (parcel.readInt() == DEFAULT_VALUE) null else SlotUrlDto.CREATOR.createFromParcel(
                parcel
            ),
            owner = SmallChannelDto.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<RaidData?>(size)

        private const val DEFAULT_VALUE = 0
    }
}
