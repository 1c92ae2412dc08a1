/*
 * Holds a collection name and verified flag, built from JSON or restored from a Serializer stream.
 */
package com.vk.dto.nft

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class NftCollection(
    val name: String,
    val isVerified: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * Write order, name then flag, must match the read order in createFromSerializer.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(name)
        serializer.writeBoolean(isVerified)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<NftCollection> {
            override fun createFromSerializer(serializer: Serializer) =
                NftCollection(
                    name = serializer.readString()!!,
                    isVerified = serializer.readBoolean()
                )

            override fun newArray(size: Int) = arrayOfNulls<NftCollection>(size)
        }

        /**
         * Missing keys yield an empty name and false, via optString and optBoolean.
         */
        fun parse(json: JSONObject) =
            NftCollection(
                name = json.optString("name"),
                isVerified = json.optBoolean("verified")
            )

        /**
         * Returns null when the nft_collection object is absent.
         */
        fun parseNested(json: JSONObject) =
            json.optJSONObject("nft_collection")?.let(::parse)
    }
}
