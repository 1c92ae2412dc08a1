/*
 * Pairs a sticker pack preview with one sticker id, and lazily resolves that id to the matching
 * sticker item in the pack's sticker list. Equality and hashing use both pack and id, while
 * ordering uses the id alone. The pair is written to and read from a Serializer stream with the
 * pack nested inside it.
 */
package com.vk.stickers.model

import com.vk.core.serialize.Serializer
import com.vk.dto.stickers.StickerItem

class StickerPackPreviewWithStickerId(val pack: StickerPackPreview, val id: Int) :
    Serializer.StreamParcelableAdapter(), Comparable<StickerPackPreviewWithStickerId> {
    /**
     * Kotlin's lazy runs the search once, on the first call to sticker(), and caches the result,
     * null included, so later changes to the pack's list are not seen.
     */
    private val lazySticker: Lazy<StickerItem?> = lazy {
        findSticker(
            this
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return if (other is StickerPackPreviewWithStickerId) {
            pack == other.pack && id == other.id
        } else false
    }

    override fun hashCode(): Int {
        return 31 * pack.hashCode() + id.hashCode()
    }

    override fun toString(): String {
        return "StickerPackPreviewWithStickerId(pack=" + pack + ", id=" + id + ")"
    }

    /**
     * Compares ids only, so two pairs from different packs with the same id compare as 0 while
     * equals returns false.
     */
    override fun compareTo(other: StickerPackPreviewWithStickerId): Int {
        return id.compareTo(other.id)
    }

    fun sticker(): StickerItem? {
        return lazySticker.value
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(pack)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<StickerPackPreviewWithStickerId> =
            object : Serializer.Creator<StickerPackPreviewWithStickerId> {
                override fun createFromSerializer(s: Serializer): StickerPackPreviewWithStickerId {
                    // The id is written before the pack, so it is read first
                    val id = s.readInt()
                    return StickerPackPreviewWithStickerId(
                        s.readParcelable<StickerPackPreview>(
                            StickerPackPreview::class.java.classLoader
                        )!!,
                        id
                    )
                }

                override fun newArray(size: Int): Array<StickerPackPreviewWithStickerId?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns null when the pack has no sticker list or when the list lacks this id.
         */
        private fun findSticker(withId: StickerPackPreviewWithStickerId): StickerItem? {
            return withId.pack.stickers?.firstOrNull { it.id == withId.id }
        }
    }
}
