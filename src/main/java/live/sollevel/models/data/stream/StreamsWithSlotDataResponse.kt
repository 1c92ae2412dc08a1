/*
 * Wraps the streams payload that arrives under the JSON key data. Parceling is handed entirely to
 * the wrapped StreamsWithSlotInfoResponse.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamsWithSlotDataResponse(
    @Json(name = "data")
    val data: StreamsWithSlotInfoResponse
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written because data is non-null, so the parcel holds only the
        // wrapped object's own bytes.
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamsWithSlotDataResponse> = DataResponseParcelCreator()
    }

    class DataResponseParcelCreator : Parcelable.Creator<StreamsWithSlotDataResponse> {
        /**
         * Reads straight through the wrapped type's CREATOR, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): StreamsWithSlotDataResponse {
            return StreamsWithSlotDataResponse(
                StreamsWithSlotInfoResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StreamsWithSlotDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
