/*
 * Wraps one ChannelDto under the JSON key channel and makes it Parcelable by delegating entirely
 * to ChannelDto, so its parcel holds only ChannelDto's data.
 */
package live.vkplay.models.data.channel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelDtoResponse(
    @Json(name = "channel") val channel: ChannelDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        channel.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelDtoResponse> = object : Parcelable.Creator<ChannelDtoResponse> {
            override fun createFromParcel(parcel: Parcel): ChannelDtoResponse {
                // Reads the same layout writeToParcel produced, which is ChannelDto's own.
                return ChannelDtoResponse(ChannelDto.CREATOR.createFromParcel(parcel))
            }
            override fun newArray(size: Int): Array<ChannelDtoResponse?> = arrayOfNulls(size)
        }
    }
}
