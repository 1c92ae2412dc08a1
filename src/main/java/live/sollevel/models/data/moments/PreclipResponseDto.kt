/*
 * Wraps one PreclipDto, read from the JSON key "template", and parcels it by handing the whole
 * parcel format to that DTO, so nothing of its own is written before or after it.
 */
package live.sollevel.models.data.moments

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class PreclipResponseDto(
    @Json(name = "template") val preclipDto: PreclipDto
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        preclipDto.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<PreclipResponseDto> {

        override fun createFromParcel(source: Parcel) =
            PreclipResponseDto(parcelableCreator<PreclipDto>().createFromParcel(source))

        override fun newArray(size: Int) =
            arrayOfNulls<PreclipResponseDto>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PreclipResponseDto> =
            Creator()
    }

}
