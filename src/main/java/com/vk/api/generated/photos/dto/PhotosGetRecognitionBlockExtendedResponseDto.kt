/*
 * Holds a photo recognition response that Gson fills from the profiles, groups and block JSON
 * keys, and copies it through Android Parcels. writeToParcel and CREATOR.createFromParcel must
 * stay in step. Each list is written as its size followed by that many entries. The optional block
 * is written as a 0/1 flag followed by its fields.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.newsfeed.dto.NewsfeedItemRecognizeBlockDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class PhotosGetRecognitionBlockExtendedResponseDto(
  @SerializedName("profiles")
  private val profiles: List<UsersUserFullDto>,
  @SerializedName("groups")
  private val groups: List<GroupsGroupFullDto>,
  @SerializedName("block")
  private val block: NewsfeedItemRecognizeBlockDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(profiles.size)
    profiles.forEach { dest.writeParcelable(it, flags) }
    dest.writeInt(groups.size)
    groups.forEach { dest.writeParcelable(it, flags) }
    // A 0 flag means there is no block. A 1 flag is followed by the block's own fields with no
    // class name, so the reader must rebuild it through NewsfeedItemRecognizeBlockDto.CREATOR.
    if(block == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      block.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosGetRecognitionBlockExtendedResponseDto> = object :
        Parcelable.Creator<PhotosGetRecognitionBlockExtendedResponseDto> {
      override fun createFromParcel(parcel: Parcel): PhotosGetRecognitionBlockExtendedResponseDto =
          PhotosGetRecognitionBlockExtendedResponseDto(
        profiles = List(parcel.readInt()) { parcel.readParcelable(PhotosGetRecognitionBlockExtendedResponseDto::class.java.classLoader)!! },
        groups = List(parcel.readInt()) { parcel.readParcelable(PhotosGetRecognitionBlockExtendedResponseDto::class.java.classLoader)!! },
        block = if (parcel.readInt() == 0) null else
            NewsfeedItemRecognizeBlockDto.CREATOR.createFromParcel(parcel),
      )

      override fun newArray(size: Int): Array<PhotosGetRecognitionBlockExtendedResponseDto?> = arrayOfNulls(size)
    }
  }
}
