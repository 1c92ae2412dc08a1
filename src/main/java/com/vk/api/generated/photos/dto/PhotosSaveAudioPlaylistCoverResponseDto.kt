/*
 * Holds the photo and hash returned after saving an audio playlist cover, filled by Gson from the
 * SerializedName keys. Parcelable support writes and reads both fields, and the two methods must
 * use the same order.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.audio.dto.AudioPhotoDto

data class PhotosSaveAudioPlaylistCoverResponseDto(
    @SerializedName("photo")
    val photo: AudioPhotoDto,
    @SerializedName("hash")
    val hash: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(photo, flags)
        dest.writeString(hash)
    }

    class AudioPlaylistCoverResponseCreator : Parcelable.Creator<PhotosSaveAudioPlaylistCoverResponseDto> {
        override fun createFromParcel(source: Parcel): PhotosSaveAudioPlaylistCoverResponseDto {
            // Reads photo before hash, the order writeToParcel used. Both properties are non-null,
            // so each !! throws if the parcel held null.
            return PhotosSaveAudioPlaylistCoverResponseDto(
                photo = source.readParcelable(PhotosSaveAudioPlaylistCoverResponseDto::class.java.classLoader)!!,
                hash = source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<out PhotosSaveAudioPlaylistCoverResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which the Android Parcelable machinery looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosSaveAudioPlaylistCoverResponseDto> = AudioPlaylistCoverResponseCreator()
    }
}
