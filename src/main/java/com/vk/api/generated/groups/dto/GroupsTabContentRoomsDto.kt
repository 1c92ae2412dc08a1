/*
 * Holds one page of a group's voice rooms tab, with the same shape as the podcasts tab but holding
 * VoiceroomsRoomDto items. Gson fills it by the SerializedName keys. Parcelling writes the list
 * size, then each room, then canAdd as 1 or 0, then a flag before the optional count, and then
 * nextFrom. createFromParcel reads these back in that same order, so any field added must be
 * placed identically in both methods.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.voicerooms.dto.VoiceroomsRoomDto
import com.google.gson.annotations.SerializedName

public data class GroupsTabContentRoomsDto(
  @SerializedName("items")
  public val items: List<VoiceroomsRoomDto>,
  @SerializedName("can_add")
  public val canAdd: Boolean,
  @SerializedName("count")
  public val count: Int? = null,
  @SerializedName("next_from")
  public val nextFrom: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(items.size)
      items.forEach {
          dest.writeParcelable(it, flags)
      }
      dest.writeInt(if (canAdd) 1 else 0)
      dest.writeInt(count?.let { 1 } ?: 0)
      count?.let {
          dest.writeInt(it)
      }
      dest.writeString(nextFrom)
  }

  public class ParcelCreator : Parcelable.Creator<GroupsTabContentRoomsDto> {
      public override fun createFromParcel(parcel: Parcel): GroupsTabContentRoomsDto = with(parcel) {
          GroupsTabContentRoomsDto(
              items = List(readInt()) {
                  readParcelable<VoiceroomsRoomDto>(GroupsTabContentRoomsDto::class.java.classLoader)!!
              },
              canAdd = readInt() != 0,
              count = if (readInt() != 0) {
                  readInt()
              } else null,
              nextFrom = readString(),
          )
      }

      /**
       * Android calls this to size arrays of this type, and its slots start as null.
       */
      public override fun newArray(size: Int): Array<GroupsTabContentRoomsDto?> = arrayOfNulls(size)
  }

  public companion object {
      @JvmField
      @Suppress("UNUSED")
      public val CREATOR: Parcelable.Creator<GroupsTabContentRoomsDto> = ParcelCreator()
  }
}
