package live.sollevel.models.data.textblock

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One block of a text (chat message, pinned message, stream title, moment). JSON goes through
 * TextBlockDtoJsonAdapter; only type is always present, the other fields depend on the type.
 */
@JsonClass(generateAdapter = true)
data class TextBlockDto(
    @Json(name = "type") val type: String,
    @Json(name = "content") val content: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "modificator") val modificator: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "blogUrl") val blogUrl: String?,
    @Json(name = "nick") val nick: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "smallUrl") val smallUrl: String?,
    @Json(name = "mediumUrl") val mediumUrl: String?,
    @Json(name = "isAnimated") val isAnimated: Boolean?,
    @Json(name = "largeUrl") val largeUrl: String?,
    @Json(name = "nickColor") val nickColor: Int?,
    @Json(name = "imageFormat") val imageFormat: ImageFormatTypeDto?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must mirror createFromParcel. Strings carry null directly; the nullable
     * Boolean, Int and enum get a 0/1 presence flag first.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type)
        parcel.writeString(content)
        parcel.writeString(url)
        parcel.writeString(modificator)
        parcel.writeString(id)
        parcel.writeString(blogUrl)
        parcel.writeString(nick)
        parcel.writeString(name)
        parcel.writeString(smallUrl)
        parcel.writeString(mediumUrl)
        if (isAnimated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAnimated) 1 else 0)
        }
        parcel.writeString(largeUrl)
        if (nickColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nickColor)
        }
        if (imageFormat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(imageFormat.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextBlockDto> {
        override fun createFromParcel(parcel: Parcel): TextBlockDto {
            return TextBlockDto(
                type = parcel.readString()!!,
                content = parcel.readString(),
                url = parcel.readString(),
                modificator = parcel.readString(),
                id = parcel.readString(),
                blogUrl = parcel.readString(),
                nick = parcel.readString(),
                name = parcel.readString(),
                smallUrl = parcel.readString(),
                mediumUrl = parcel.readString(),
                isAnimated = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                largeUrl = parcel.readString(),
                nickColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                imageFormat = if (parcel.readInt() == 0) null else ImageFormatTypeDto.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TextBlockDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Image format of a smile block. The code names none of its values, so none are listed here.
     */
    enum class ImageFormatTypeDto
}
