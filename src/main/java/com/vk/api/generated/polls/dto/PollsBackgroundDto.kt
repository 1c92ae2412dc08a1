package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseGradientPointDto
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * The background of a poll: a gradient, a tile or a photo.
 *
 * @param id - Background ID
 * @param backgroundId - Background color, hex without '#'
 * @param type - Background type
 * @param angle - Gradient angle
 * @param name - Background name
 * @param gradientPoints - Gradient points
 * @param width - Tile width
 * @param height - Tile height
 * @param images - Tile or photo images
 *
 * Parcels each field with writeValue (lists with writeTypedList), in the order declared;
 * createFromParcel reads them back in the same order, nulls included.
 */
data class PollsBackgroundDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("color")
    val backgroundId: String? = null,
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("angle")
    val angle: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("points")
    val gradientPoints: List<BaseGradientPointDto>? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null
) : Parcelable {

    enum class TypeDto(val value: String) {
        @SerializedName("gradient")
        GRADIENT("gradient"),

        @SerializedName("tile")
        TILE("tile"),

        @SerializedName("photo")
        PHOTO("photo"),
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(backgroundId)
        parcel.writeValue(type?.name)
        parcel.writeValue(angle)
        parcel.writeValue(name)
        parcel.writeValue(gradientPoints)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(images)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollsBackgroundDto> = object : Parcelable.Creator<PollsBackgroundDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PollsBackgroundDto {
                val loader = PollsBackgroundDto::class.java.classLoader
                return PollsBackgroundDto(
                    id = parcel.readValue(loader) as Int?,
                    backgroundId = parcel.readValue(loader) as String?,
                    type = (parcel.readValue(loader) as String?)?.let { TypeDto.valueOf(it) },
                    angle = parcel.readValue(loader) as Int?,
                    name = parcel.readValue(loader) as String?,
                    gradientPoints = parcel.readValue(loader) as List<BaseGradientPointDto>?,
                    width = parcel.readValue(loader) as Int?,
                    height = parcel.readValue(loader) as Int?,
                    images = parcel.readValue(loader) as List<BaseImageDto>?
                )
            }

            override fun newArray(size: Int): Array<PollsBackgroundDto?> = arrayOfNulls(size)
        }
    }
}
