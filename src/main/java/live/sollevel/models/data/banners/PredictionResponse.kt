/*
 * Holds an optional prediction read from the JSON key "prediction" and lets it travel between
 * Android components as a Parcelable. The parcel form is an int presence flag. Only when that flag
 * is 1 does the prediction's own parcel data follow, and ParcelCreator reads the same layout back
 * in the same order.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PredictionResponse(
    @Json(name = "prediction") val predictionDto: PredictionDto?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable value.
        if (predictionDto == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        predictionDto.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PredictionResponse> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PredictionResponse> {
        override fun createFromParcel(parcel: Parcel): PredictionResponse {
            // A flag of 0 gives a null prediction and reads nothing more, while any other value
            // hands the rest of the parcel to PredictionDto.CREATOR.
            return PredictionResponse(
                if (parcel.readInt() == 0) null else PredictionDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PredictionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
