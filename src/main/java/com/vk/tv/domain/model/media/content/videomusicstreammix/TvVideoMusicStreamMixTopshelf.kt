/*
 * Groups a list of stream mixes under a titled shelf with catalog and recommendation identifiers.
 * It is parcelled as its strings, then a count, then each mix inline, then the block id, and
 * reading mirrors that order exactly.
 */
package com.vk.tv.domain.model.media.content.videomusicstreammix

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvVideoMusicStreamMixTopshelf(
    val id: String,
    val title: String,
    val description: String,
    /**
     * Payload from recommendation
     */
    val recomPayload: String?,
    val previewImageUrl: String?,
    val streamMixItemList: List<TvVideoMusicStreamMix>,
    val catalogBlockId: String,
) : Parcelable, TvMedia {
    /**
     * Rebuilds the list by reading the stored count and then decoding that many mixes in sequence,
     * so a count of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        arrayListOf<TvVideoMusicStreamMix>().also { list ->
            val size = parcel.readInt()
            repeat(size) {
                list.add(TvVideoMusicStreamMix(parcel))
            }
        },
        parcel.readString()!!,
    )

    /**
     * Null when the list is empty, otherwise the mix at index 0.
     */
    val firstMix: TvVideoMusicStreamMix?
        get() = streamMixItemList.getOrNull(0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(recomPayload)
        parcel.writeString(previewImageUrl)
        // The size must come before the items so the reader knows how many mixes to decode.
        parcel.writeInt(streamMixItemList.size)
        streamMixItemList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(catalogBlockId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TvVideoMusicStreamMixTopshelf> {
        override fun createFromParcel(parcel: Parcel) = TvVideoMusicStreamMixTopshelf(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TvVideoMusicStreamMixTopshelf>(size)
    }
}
