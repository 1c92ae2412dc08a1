/*
 * Wraps a StreamResponseDto found under the JSON key "data". It becomes Parcelable by delegating
 * entirely to that inner object, so the parcel holds only what the inner object writes and nothing
 * more.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamDataResponseDto(
    @Json(name = "data")
    val streamResponseDto: StreamResponseDto,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        streamResponseDto.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamDataResponseDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<StreamDataResponseDto> {
        /**
         * Reads through StreamResponseDto.CREATOR, so it must stay the mirror of writeToParcel,
         * which writes only the inner object.
         */
        override fun createFromParcel(parcel: Parcel): StreamDataResponseDto {
            return StreamDataResponseDto(
                streamResponseDto = StreamResponseDto.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<StreamDataResponseDto?> {
            return Array(size) { null }
        }
    }
}
