/*
 * Holds an NFT audio's public id and optional cover image, and converts it to and from two
 * formats. The Serializer stream stores id, then cover, and CREATOR reads them back in that same
 * order. toJson and parse both use the same JSON shape: "nft_public_id" alongside a "cover" object
 * that wraps a "sizes" array. Equality and hashing cover both fields.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import json.JsonBuilder

class NftAudio(
    val id: String?,
    val cover: Image?
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    /**
     * The write order here must match the read order in createFromSerializer, which reads the
     * string first and then the parcelable.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(id)
        serializer.writeStreamParcelable(cover)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NftAudio) return false

        if (id != other.id) return false
        if (cover != other.cover) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so with both fields null the hash is 0*31+0 = 0.
        return (id?.hashCode() ?: 0) * 31 + (cover?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NftAudio(id=$id, cover=$cover)"
    }

    /**
     * Builds the nesting that parse expects, with the cover's array placed under "sizes" inside
     * "cover".
     */
    override fun toJson(): JSONObject {
        return JsonBuilder.build {
            put("nft_public_id", id)
            put("cover", JsonBuilder.build {
                put("sizes", cover?.toJsonArray())
            })
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<NftAudio> = object : Serializer.Creator<NftAudio> {
            override fun createFromSerializer(serializer: Serializer): NftAudio {
                return NftAudio(
                    id = serializer.readString(),
                    cover = serializer.readStreamParcelable(Image::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<NftAudio?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null argument returns null. getString throws a JSONException when "nft_public_id" is
         * absent. A missing "cover" or "sizes" only leaves cover null.
         */
        fun parse(json: JSONObject?): NftAudio? {
            if (json == null) return null

            return NftAudio(
                id = json.getString("nft_public_id"),
                cover = json.optJSONObject("cover")?.optJSONArray("sizes")?.let(::Image)
            )
        }
    }
}
