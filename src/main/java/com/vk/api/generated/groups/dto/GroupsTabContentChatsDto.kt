/*
 * Holds one page of group chats, with a flag for whether chats can be added, an optional total
 * count and a next_from cursor for the next page, and carries it across Android Parcels.
 * writeToParcel and createFromParcel must handle fields in the same order: list size, each chat,
 * canAdd, count, nextFrom.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsTabContentChatsDto(
  @SerializedName("items")
  public val items: List<GroupsChatDto>,
  @SerializedName("can_add")
  public val canAdd: Boolean,
  @SerializedName("count")
  public val count: Int? = null,
  @SerializedName("next_from")
  public val nextFrom: String? = null,
) : Parcelable {
  override fun describeContents() : Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The size prefix tells the reader how many chats follow, so two chats are written as 2 and
    // then both chats.
    dest.writeInt(items.size)
    items.forEach {
      // Chats are written inline with no class name, which is why the reader calls
      // GroupsChatDto.CREATOR directly.
      it.writeToParcel(dest, flags)
    }
    dest.writeInt(if (canAdd) 1 else 0)
    // A count of 5 is written as 1 then 5, while a null count is written as a single 0.
    if (count == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(count)
    }
    dest.writeString(nextFrom)
  }

  public class ParcelCreator : Parcelable.Creator<GroupsTabContentChatsDto> {
    override fun createFromParcel(parcel: Parcel): GroupsTabContentChatsDto {
      val size = parcel.readInt()
      val items = ArrayList<GroupsChatDto>(size)
      var index = 0
      // An empty list reads a size of 0 and skips the loop.
      while (index != size) {
        items.add(GroupsChatDto.CREATOR.createFromParcel(parcel))
        index++
      }
      val canAdd = parcel.readInt() != 0
      // A leading 0 marks an absent count
      val count = if (parcel.readInt() == 0) null else parcel.readInt()
      val nextFrom = parcel.readString()
      return GroupsTabContentChatsDto(items, canAdd, count, nextFrom)
    }

    override fun newArray(size: Int): Array<GroupsTabContentChatsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsTabContentChatsDto> = ParcelCreator()
  }
}
