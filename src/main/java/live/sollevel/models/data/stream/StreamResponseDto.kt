/*
 * Wraps the stream info from a response and makes it Parcelable by delegating entirely to
 * StreamInfoDto's own parcel format.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class StreamResponseDto(
    @Json(name = "stream")
    val streamInfoDto: StreamInfoDto
):android.os.Parcelable{
    /**
     * Reads with StreamInfoDto's creator, so the parcel must hold exactly what writeToParcel
     * wrote, starting at the current position.
     */
    class ParcelCreator: Parcelable.Creator<StreamResponseDto>{
        override fun createFromParcel(parcel: Parcel): StreamResponseDto {
            return StreamResponseDto(

                streamInfoDto = parcelableCreator<StreamInfoDto>().createFromParcel(parcel)
            )

        }
        override fun newArray(size: Int): Array<StreamResponseDto?> {
            return arrayOfNulls(size)
         }

    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no header of its own, which is what lets createFromParcel hand the parcel straight to
     * StreamInfoDto.
     */
    override fun writeToParcel(parcel: Parcel, parcelFlag: Int) {

        streamInfoDto.writeToParcel(parcel, parcelFlag)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamResponseDto> = ParcelCreator()

    }
}
