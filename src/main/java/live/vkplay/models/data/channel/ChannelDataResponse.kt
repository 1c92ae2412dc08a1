/*
 * Wraps one ChannelDtoResponse under the JSON key "data" and makes it Parcelable by handing both
 * reading and writing to ChannelDtoResponse's own parcel code, so the wrapper adds no bytes of its
 * own.
 */
package live.vkplay.models.data.channel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelDataResponse(
    @Json(name = "data") val data: ChannelDtoResponse
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelDataResponse> {
            // Reads the nested object straight away, which matches writeToParcel writing nothing
            // before it.
            override fun createFromParcel(source: Parcel) = ChannelDataResponse(
                ChannelDtoResponse.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int) = arrayOfNulls<ChannelDataResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        data.writeToParcel(this, flags)
    }
}
