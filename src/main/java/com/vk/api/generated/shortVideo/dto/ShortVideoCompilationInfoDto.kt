/*
 * Describes a compilation of short videos, with every field nullable and defaulting to null so
 * that keys missing from the JSON stay null. In the parcel, each nullable Int, Boolean and list is
 * preceded by a presence flag of 1 or 0. Strings go through writeString and readString, which
 * carry null themselves and need no flag. CompilationInfoCreator reads the fields in exactly the
 * order writeToParcel writes them, so any added or reordered field must change in both places.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.google.gson.annotations.SerializedName

/**
 * @param id - Compilation id
 * @param name - Compilation name
 * @param videosCount - Videos count
 * @param description - Compilation description
 */
public data class ShortVideoCompilationInfoDto(
    @SerializedName("id")
    public val id: Int? = null,
    @SerializedName("name")
    public val name: String? = null,
    @SerializedName("icon")
    public val icon: String? = null,
    @SerializedName("videos_count")
    public val videosCount: Int? = null,
    @SerializedName("description")
    public val description: String? = null,
    @SerializedName("image")
    public val image: List<BaseImageDto>? = null,
    @SerializedName("hidden")
    public val hidden: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id = 5 writes 1 then 5, and a null id writes only 0.
        id?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(name)
        dest.writeString(icon)
        videosCount?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(description)
        // Writes the flag, then the size, then each image. An empty list writes 1, 0 and reads
        // back as an empty list, not null.
        image?.let { dest.writeInt(1); dest.writeInt(it.size); it.forEach { it.writeToParcel(dest, flags) } } ?: dest.writeInt(0)
        // The Boolean is stored as an int: true writes 1, 1; false writes 1, 0; null writes 0.
        hidden?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoCompilationInfoDto> =
                CompilationInfoCreator()
    }

    public class CompilationInfoCreator : Parcelable.Creator<ShortVideoCompilationInfoDto> {
        override fun createFromParcel(source: Parcel): ShortVideoCompilationInfoDto {
            // Arguments are evaluated top to bottom, and inside each if the flag is read before
            // the value, which keeps the parcel position in step with the writer.
            return ShortVideoCompilationInfoDto(
                 id = if (source.readInt() == 0) null else source.readInt(),
                name = source.readString(),
                icon = source.readString(),
                videosCount = if (source.readInt() == 0) null else source.readInt(),
                description = source.readString(),
                image = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(BaseImageDto.CREATOR.createFromParcel(source))
                    }
                },
                hidden = if (source.readInt() == 0) null else source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShortVideoCompilationInfoDto?> = arrayOfNulls(size)
    }
}
