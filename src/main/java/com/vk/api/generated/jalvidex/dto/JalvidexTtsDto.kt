package com.vk.api.generated.jalvidex.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The spoken version of an article: the track meta, the address it plays from, the stream id
 * and whether it can be streamed.
 *
 * Parcels each field in the order declared; createFromParcel reads them back in the same order,
 * nulls included.
 */
data class JalvidexTtsDto(
    @SerializedName("meta")
    val meta: JalvidexTtsMetaDto,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("stream_id")
    val streamId: String? = null,
    @SerializedName("support_streaming")
    val supportStreaming: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        meta.writeToParcel(parcel, flags)
        parcel.writeValue(url)
        parcel.writeValue(streamId)
        parcel.writeValue(supportStreaming)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexTtsDto> = object : Parcelable.Creator<JalvidexTtsDto> {
            override fun createFromParcel(parcel: Parcel): JalvidexTtsDto {
                val loader = JalvidexTtsDto::class.java.classLoader
                return JalvidexTtsDto(
                    meta = JalvidexTtsMetaDto.CREATOR.createFromParcel(parcel),
                    url = parcel.readValue(loader) as String?,
                    streamId = parcel.readValue(loader) as String?,
                    supportStreaming = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<JalvidexTtsDto?> = arrayOfNulls(size)
        }
    }
}
