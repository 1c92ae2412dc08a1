/*
 * Holds a short view of a channel for Moshi JSON parsing and Android parceling. owner and
 * channelUrl are required, while hasAdultContent and coverUrl are optional. The JSON key blogUrl
 * fills the channelUrl property. Both parcel methods share one order: owner data, channelUrl, a
 * presence-flagged boolean, then coverUrl.
 */
package live.sollevel.models.data.channel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

/**
 * Краткая информации о канале
 */
@JsonClass(generateAdapter = true)
data class SmallChannelDto(
    /**
     * Владелец канала
     */
    @Json(name = "owner") val owner: BaseUserDto,

    /**
     * Ссылка на канал
     */
    @Json(name = "blogUrl") val channelUrl: String,

    /**
     * Признак либо канал с откровенным контентом
     */
    @Json(name = "hasAdultContent") val hasAdultContent: Boolean?,

    /**
     * Ссылка на обложку
     */
    @Json(name = "coverUrl") val coverUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        owner.writeToParcel(parcel, flags)
        parcel.writeString(channelUrl)
        // Copying the property to a local allows the smart cast to Boolean; null writes 0, true
        // writes 1 then 1, and false writes 1 then 0.
        val adultContent = hasAdultContent
        if (adultContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (adultContent) 1 else 0)
        }
        // A null coverUrl is written as is and read back by readString without !!.
        parcel.writeString(coverUrl)
    }

    companion object CREATOR : Parcelable.Creator<SmallChannelDto> {
        override fun createFromParcel(parcel: Parcel): SmallChannelDto {
            return SmallChannelDto(
                owner = BaseUserDto.CREATOR.createFromParcel(parcel),
                channelUrl = parcel.readString()!!,
                hasAdultContent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                coverUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SmallChannelDto?> {
            return arrayOfNulls(size)
        }
    }
}
