/*
 * Carries a prediction creator's string id through JSON and Android parcels. It is a plain class
 * rather than a data class, so two instances with the same id are not equal under equals.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PredictionCreatorDto(
    @Json(name = "id") val id: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PredictionCreatorDto> {
            override fun createFromParcel(parcel: Parcel): PredictionCreatorDto = PredictionCreatorDto(
                id = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<PredictionCreatorDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}
