/*
 * Holds a reply made of one sticker-pack recommendation block and an optional list of pack
 * previews. Gson fills it by its JSON keys, and it is passed around Android as a Parcelable.
 * writeToParcel and createFromParcel must walk the fields in the same order: first the block, then
 * a presence flag, then a count and the previews.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.stickers.dto.StickersPackPreviewDto
import com.vk.api.generated.stickers.dto.StickersPacksRecommendationBlockDto

public data class PrirozoGetStickerPacksRecommendationBlockResponseDto(
  @SerializedName(value = "block")
  private val block: StickersPacksRecommendationBlockDto,
  @SerializedName(value = "packs")
  private val packs: List<StickersPackPreviewDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    block.writeToParcel(parcel, flags)

    // A 0/1 flag comes first so the reader can tell null from an empty list: null is written as
    // just 0, while two previews are written as 1, 2, preview, preview.
    if (packs == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(packs.size)
      packs.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
  }

  public class RecommendationBlockResponseDtoCreator : Parcelable.Creator<PrirozoGetStickerPacksRecommendationBlockResponseDto> {
    override fun createFromParcel(parcel: Parcel): PrirozoGetStickerPacksRecommendationBlockResponseDto = with(parcel) {
      PrirozoGetStickerPacksRecommendationBlockResponseDto(
      block = StickersPacksRecommendationBlockDto.CREATOR.createFromParcel(parcel),
  packs = let {
    if (readInt() == 0) {
      null
    } else {
      ArrayList<StickersPackPreviewDto>().apply {
        repeat(readInt()) {
          add(StickersPackPreviewDto.CREATOR.createFromParcel(parcel))
        }
      }
    }
  }
      )
    }

    override fun newArray(size: Int): Array<PrirozoGetStickerPacksRecommendationBlockResponseDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<PrirozoGetStickerPacksRecommendationBlockResponseDto> = RecommendationBlockResponseDtoCreator()
  }
}
