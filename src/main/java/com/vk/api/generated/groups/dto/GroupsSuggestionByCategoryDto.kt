/*
 * Holds one suggested group together with its track code, filled by Gson from the JSON keys
 * "group" and "track_code", and carries it across Android Parcels. writeToParcel writes the group
 * and then the string, and ParcelCreator reads them back in that same order, so the two methods
 * must change together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param group - suggested group's object.
 * @param trackCode - track code.
 */
public data class GroupsSuggestionByCategoryDto(
  @SerializedName("group")
  public val `group`: GroupsGroupFullDto,
  @SerializedName("track_code")
  public val trackCode: String,
) : Parcelable {
  override fun describeContents() : Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(group, flags)
    dest.writeString(trackCode)
  }

  public class ParcelCreator : Parcelable.Creator<GroupsSuggestionByCategoryDto> {
    /**
     * The cast and the !! turn a missing group or a null string into an exception instead of a
     * null field.
     */
    override fun createFromParcel(parcel: Parcel): GroupsSuggestionByCategoryDto =
        GroupsSuggestionByCategoryDto(
          parcel.readParcelable<GroupsGroupFullDto>(GroupsSuggestionByCategoryDto::class.java.classLoader) as GroupsGroupFullDto,
          parcel.readString()!!
        )

    override fun newArray(size: Int): Array<GroupsSuggestionByCategoryDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsSuggestionByCategoryDto> = ParcelCreator()
  }
}
