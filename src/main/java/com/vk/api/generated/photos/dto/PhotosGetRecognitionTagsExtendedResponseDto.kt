/*
 * Holds a count, tag suggestion items, and profiles and groups, which Gson maps from JSON and
 * which travel through Android Parcels. Fields are written in the order count, items, profiles,
 * groups. createFromParcel reads them back in exactly that order, so a new field has to be added
 * at the same position in both.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class PhotosGetRecognitionTagsExtendedResponseDto(
  @SerializedName("count")
  private val count: Int,
  @SerializedName("items")
  private val items: List<PhotosTagsSuggestionItemDto>,
  @SerializedName("profiles")
  private val profiles: List<UsersUserFullDto>,
  @SerializedName("groups")
  private val groups: List<GroupsGroupFullDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(count)
    dest.writeInt(items.size)
    // Items are written through their own writeToParcel with no class name, so the reader rebuilds
    // them with PhotosTagsSuggestionItemDto.CREATOR. Profiles and groups use writeParcelable,
    // which also records each object's class.
    items.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(profiles.size)
    profiles.forEach { dest.writeParcelable(it, flags) }
    dest.writeInt(groups.size)
    groups.forEach { dest.writeParcelable(it, flags) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosGetRecognitionTagsExtendedResponseDto> = object :
        Parcelable.Creator<PhotosGetRecognitionTagsExtendedResponseDto> {
      override fun createFromParcel(parcel: Parcel): PhotosGetRecognitionTagsExtendedResponseDto =
          PhotosGetRecognitionTagsExtendedResponseDto(
        count = parcel.readInt(),
        items = List(parcel.readInt()) { PhotosTagsSuggestionItemDto.CREATOR.createFromParcel(parcel) },
        profiles = List(parcel.readInt()) { parcel.readParcelable(PhotosGetRecognitionTagsExtendedResponseDto::class.java.classLoader)!! },
        groups = List(parcel.readInt()) { parcel.readParcelable(PhotosGetRecognitionTagsExtendedResponseDto::class.java.classLoader)!! },
      )

      override fun newArray(size: Int): Array<PhotosGetRecognitionTagsExtendedResponseDto?> = arrayOfNulls(size)
    }
  }
}
