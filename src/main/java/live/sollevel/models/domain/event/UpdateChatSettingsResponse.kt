/*
 * Wraps the chat-settings payload found under the JSON key "data" and makes it Parcelable.
 * Parceling delegates entirely to the inner PublicChatSettingsDto, so the wrapper adds no bytes of
 * its own.
 */
package live.sollevel.models.domain.event

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class UpdateChatSettingsResponse(
    @Json(name = "data") val data: PublicChatSettingsDto
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<UpdateChatSettingsResponse> {
        /**
         * Reads back with the inner type's creator, mirroring the single delegated write in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateChatSettingsResponse(
            data = parcelableCreator<PublicChatSettingsDto>().createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<UpdateChatSettingsResponse?>(size)
    }
}
