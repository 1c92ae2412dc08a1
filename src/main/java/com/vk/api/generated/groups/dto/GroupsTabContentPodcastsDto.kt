/*
 * Holds one page of a group's podcast tab: audio items, a canAdd flag, an optional count and an
 * optional nextFrom cursor, mapped from JSON by Gson through the SerializedName keys. The parcel
 * carries no field names, so writeToParcel and ParcelCreator.createFromParcel must keep the same
 * order: item size, the items, canAdd, a presence flag with count, then nextFrom.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.audio.dto.AudioAudioDto
import com.google.gson.annotations.SerializedName

public data class GroupsTabContentPodcastsDto(
  @SerializedName("items")
  public val items: List<AudioAudioDto>,
  @SerializedName("can_add")
  public val canAdd: Boolean,
  @SerializedName("count")
  public val count: Int? = null,
  @SerializedName("next_from")
  public val nextFrom: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
      // The size goes first so the reader can build a list of exactly that many items.
      dest.writeInt(items.size)
      items.forEach {
          dest.writeParcelable(it, flags)
      }
      dest.writeInt(if (canAdd) 1 else 0)
      // The nullable count is written as a flag and then the value: a count of 5 writes 1 then 5,
      // while null writes only 0.
      dest.writeInt(count?.let { 1 } ?: 0)
      count?.let {
          dest.writeInt(it)
      }
      dest.writeString(nextFrom)
  }

  public class ParcelCreator : Parcelable.Creator<GroupsTabContentPodcastsDto> {
      public override fun createFromParcel(parcel: Parcel): GroupsTabContentPodcastsDto = with(parcel) {
          GroupsTabContentPodcastsDto(
              items = List(readInt()) {
                  // A null item read back from the parcel throws here because of the !! operator.
                  readParcelable<AudioAudioDto>(GroupsTabContentPodcastsDto::class.java.classLoader)!!
              },
              canAdd = readInt() != 0,
              count = if (readInt() != 0) {
                  readInt()
              } else null,
              nextFrom = readString(),
          )
      }

      public override fun newArray(size: Int): Array<GroupsTabContentPodcastsDto?> = arrayOfNulls(size)
  }

  public companion object {
      @JvmField
      @Suppress("UNUSED")
      public val CREATOR: Parcelable.Creator<GroupsTabContentPodcastsDto> = ParcelCreator()
  }
}
