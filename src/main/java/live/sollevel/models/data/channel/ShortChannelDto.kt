/*
 * Holds a channel's cover, links and owner, with every field required, for JSON parsing by Moshi
 * and for passing through an Android Parcel. writeToParcel and createFromParcel must keep the same
 * order: four strings, then the owner's own parcel data.
 */
package live.sollevel.models.data.channel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

/**
 * Краткая информация о канале
 */
@JsonClass(generateAdapter = true)
data class ShortChannelDto(
    /**
     * Ссылка на картинку канала
     */
    @Json(name = "channelCoverImageUrl") val channelCoverImageUrl: String,

    /**
     * Ссылка на канал
     */
    @Json(name = "channelUrl") val channelUrl: String,

    /**
     * Ссылка на обложку
     */
    @Json(name = "coverUrl") val coverUrl: String,

    /**
     * Тип обложки канала
     */
    @Json(name = "channelCoverType") val channelCoverType: String,

    /**
     * Владелец канала
     */
    @Json(name = "owner") val owner: BaseUserDto,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelCoverImageUrl)
        parcel.writeString(channelUrl)
        parcel.writeString(coverUrl)
        parcel.writeString(channelCoverType)
        // The owner writes its fields straight into this parcel rather than as a separate
        // Parcelable entry, so createFromParcel must read it last, after the four strings.
        owner.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ShortChannelDto> {
        override fun createFromParcel(parcel: Parcel): ShortChannelDto {
            // Each !! rejects a null string, which writeToParcel does not produce because all four
            // properties are non-null.
            return ShortChannelDto(
                channelCoverImageUrl = parcel.readString()!!,
                channelUrl = parcel.readString()!!,
                coverUrl = parcel.readString()!!,
                channelCoverType = parcel.readString()!!,
                owner = BaseUserDto.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ShortChannelDto?> {
            return arrayOfNulls(size)
        }
    }
}
