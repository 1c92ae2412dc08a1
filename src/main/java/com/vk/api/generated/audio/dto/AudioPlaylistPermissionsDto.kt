/*
 * Holds seven optional permission flags for a playlist and moves them through a Parcel. Each flag
 * is a Boolean? and writeValue tags it as either null or a boolean, so true, false and absent all
 * survive a round trip. For example, share = null reads back as null, not false. Because every
 * field has the same type, the write order is the only link to the read order.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * What the user may do with a playlist; a missing permission is not granted.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistPermissionsDto(
    @SerializedName("add_audios")
    val addAudios: Boolean? = null,
    @SerializedName("delete_audios_inside")
    val deleteAudiosInside: Boolean? = null,
    @SerializedName("edit_audios_order")
    val editAudiosOrder: Boolean? = null,
    @SerializedName("toggle_comments")
    val toggleComments: Boolean? = null,
    @SerializedName("edit_description")
    val editDescription: Boolean? = null,
    @SerializedName("edit_title")
    val editTitle: Boolean? = null,
    @SerializedName("share")
    val share: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping two of these lines would compile and run without error but would silently
        // exchange the two flags on reading, so the order must match createFromParcel exactly.
        parcel.writeValue(addAudios)
        parcel.writeValue(deleteAudiosInside)
        parcel.writeValue(editAudiosOrder)
        parcel.writeValue(toggleComments)
        parcel.writeValue(editDescription)
        parcel.writeValue(editTitle)
        parcel.writeValue(share)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistPermissionsDto> = object : Parcelable.Creator<AudioPlaylistPermissionsDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistPermissionsDto {
                val loader = AudioPlaylistPermissionsDto::class.java.classLoader
                // Every argument is passed explicitly. A field added to the constructor with a
                // default but not written and read here would come back as null after parceling,
                // whatever value it held.
                return AudioPlaylistPermissionsDto(
                    addAudios = parcel.readValue(loader) as Boolean?,
                    deleteAudiosInside = parcel.readValue(loader) as Boolean?,
                    editAudiosOrder = parcel.readValue(loader) as Boolean?,
                    toggleComments = parcel.readValue(loader) as Boolean?,
                    editDescription = parcel.readValue(loader) as Boolean?,
                    editTitle = parcel.readValue(loader) as Boolean?,
                    share = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<AudioPlaylistPermissionsDto?> = arrayOfNulls(size)
        }
    }
}
