/*
 * Holds a character id and a hash as two public strings. It parcels them as two strings in
 * declaration order, and the creator reads them back in that same order.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class PrirozoStickersSuggestionsDto(
  @SerializedName(value = "character_id")
  public val characterId: String,
  @SerializedName(value = "hash")
  public val hash: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    writeString(characterId)

    writeString(hash)

  }

  public class StickersSuggestionsDtoCreator : Parcelable.Creator<PrirozoStickersSuggestionsDto> {
    override fun createFromParcel(parcel: Parcel): PrirozoStickersSuggestionsDto = with(parcel) {
      // Both values are unwrapped with !!, so a null string in either slot makes createFromParcel
      // throw rather than build a suggestion with a missing field.
      PrirozoStickersSuggestionsDto(
      characterId = readString()!!,
  hash = readString()!!
      )
    }

    override fun newArray(size: Int): Array<PrirozoStickersSuggestionsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<PrirozoStickersSuggestionsDto> = StickersSuggestionsDtoCreator()
  }
}
