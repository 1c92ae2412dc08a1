/*
 * Carries the fields of a catalog button that unfollows an artist, and moves them through a
 * Serializer stream. serializeTo writes five strings in a fixed order, and CREATOR reads them back
 * in that order. Every field is a string, so two swapped reads would not fail; instead, the title
 * would quietly land in artistId.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonUnfollowArtist(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val artistId: String,
    val consumeReason: String?
) : CatalogButton() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(hintId)
        serializer.writeString(title)
        serializer.writeString(artistId)
        serializer.writeString(consumeReason)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonUnfollowArtist> =
            object : Serializer.Creator<CatalogButtonUnfollowArtist> {

                override fun createFromSerializer(serializer: Serializer): CatalogButtonUnfollowArtist {
                    val type = serializer.readString().orEmpty()
                    val hintId = serializer.readString()

                    // title and artistId are non-null, so a null read from the stream becomes ""
                    // through orEmpty rather than failing.
                    val title = serializer.readString().orEmpty()
                    val artistId = serializer.readString().orEmpty()

                    val consumeReason = serializer.readString()

                    return CatalogButtonUnfollowArtist(
                        type = type,
                        hintId = hintId,
                        title = title,
                        artistId = artistId,
                        consumeReason = consumeReason
                    )
                }

                // Returns an array of the given size with every slot null; for example,
                // newArray(2) gives [null, null].
                override fun newArray(size: Int): Array<CatalogButtonUnfollowArtist?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
