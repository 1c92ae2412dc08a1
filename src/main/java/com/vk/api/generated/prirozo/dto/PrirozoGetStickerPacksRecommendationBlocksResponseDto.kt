/*
 * Holds a reply with a required list of recommendation blocks and an optional list of pack
 * previews, and moves it through an Android Parcel. The writer puts down the blocks as a count and
 * records, then a presence flag and the optional previews. The creator reads them back in exactly
 * that order. Each nested DTO writes and reads its own bytes, so every creator call must land on
 * the right offset.
 */
package com.vk.api.generated.prirozo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.stickers.dto.StickersPackPreviewDto
import com.vk.api.generated.stickers.dto.StickersPacksRecommendationBlockDto

public data class PrirozoGetStickerPacksRecommendationBlocksResponseDto(
    @SerializedName(value = "blocks")
    private val blocks: List<StickersPacksRecommendationBlockDto>,
    @SerializedName(value = "packs")
    private val packs: List<StickersPackPreviewDto>? = null
    ) : Parcelable {
        public override fun describeContents(): Int = 0

        public override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
            // The blocks list cannot be null, so it gets a bare count with no presence flag; three
            // blocks are written as 3 followed by three block records.
            writeInt(blocks.size)
            blocks.forEach {
                it.writeToParcel(parcel, flags)
            }


            // The previews are optional, so a 0/1 flag comes before the count, and null is written
            // as a single 0.
            if(packs==null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(packs.size)
                packs.forEach {
                   it.writeToParcel(parcel, flags)
                }
            }
        }

        public class RecommendationBlocksResponseDtoCreator :
                Parcelable.Creator<PrirozoGetStickerPacksRecommendationBlocksResponseDto> {
                    override fun createFromParcel(parcel: Parcel): PrirozoGetStickerPacksRecommendationBlocksResponseDto {
                        with(parcel) {
                            return PrirozoGetStickerPacksRecommendationBlocksResponseDto(
                                blocks =
                                        ArrayList<StickersPacksRecommendationBlockDto>().apply {
                                            // This readInt takes the block count written first by
                                            // writeToParcel, so nothing may be read before it.
                                            repeat(readInt()) {
                                                add(
                                                    StickersPacksRecommendationBlockDto.CREATOR.createFromParcel(
                                                        parcel
                                                    )
                                                )
                                            }
                                        },

                                packs =
                                        if(readInt()==0){
                                            null
                                        } else {

                                            // Flag 1 means a count and records follow, and the
                                            // list is rebuilt as a new ArrayList; an empty list
                                            // that was written comes back as an empty list, not as
                                            // null.
                                            ArrayList<StickersPackPreviewDto>().apply {
                                                repeat(readInt()) {
                                                    add(
                                                        StickersPackPreviewDto.CREATOR.createFromParcel(
                                                            parcel
                                                        )
                                                    )
                                                }
                                            }
                                        },
                            )
                        }
                    }




            /**
             * Returns an array of the given size filled with nulls, as Parcelable.Creator requires
             * for typed arrays.
             */
            override fun newArray(size: Int): Array<PrirozoGetStickerPacksRecommendationBlocksResponseDto?> {
                return arrayOfNulls(size)
            }
        }

        public companion object {

            /**
             * JvmField exposes CREATOR as a static field, which is where the Android framework
             * looks for it when it rebuilds the object.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<PrirozoGetStickerPacksRecommendationBlocksResponseDto> = RecommendationBlocksResponseDtoCreator()
        }
    }
