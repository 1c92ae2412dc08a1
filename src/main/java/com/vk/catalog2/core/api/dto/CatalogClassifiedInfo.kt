/*
 * Holds one catalog classified item: its id, mini-app URL, status, block mode and location text.
 * It is built either from a JSON object or from a Serializer stream, and written back to a stream
 * in the same field order. Status is derived from several boolean flags, and block mode maps an
 * integer code to an enum. The CREATOR and jsonCreator companions hand the two constructors to
 * code that works with Serializer or JsonParser.
 */
package com.vk.catalog2.core.api.dto

import com.vk.core.extensions.getBooleanOrDefault
import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

class CatalogClassifiedInfo(
    val marketItemId: Long,
    val miniappUrl: String,
    val status: Status,
    val blockMode: BlockMode,
    val locationText: String
) : Serializer.StreamParcelableAdapter() {
    /**
     * The write order here must match the read order in the Serializer constructor, because the
     * stream carries no field names; status is written by enum name and block mode by its integer
     * code.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeLong(marketItemId)
        writeString(miniappUrl)
        writeString(status.name)
        writeInt(blockMode.mode)
        writeString(locationText)
    }

    enum class Status {
        ACTIVE,
        BLOCKED,
        SOLD,
        DELETED,
        ARCHIVED;

        companion object {
            // The first set flag wins; no flag means the item is active
            fun fromJson(obj: JSONObject) = when {
                // For example, JSON with both is_blocked and is_sold set to true yields BLOCKED,
                // because that check comes first.
                obj.getBooleanOrDefault("is_blocked", false) -> BLOCKED
                obj.getBooleanOrDefault("is_sold", false) -> SOLD
                obj.getBooleanOrDefault("is_deleted", false) -> DELETED
                obj.getBooleanOrDefault("is_archived", false) -> ARCHIVED
                else -> ACTIVE
            }
        }
    }

    enum class BlockMode(val mode: Int) {
        NO_BLOCK(0),
        BLOCKED(1),
        REJECTED(2),
        VK_BLOCKED(3);

        companion object {
            /**
             * Unknown codes fall back to NO_BLOCK instead of failing, so fromMode(7) gives
             * NO_BLOCK; a missing block_mode key reads as 0 through optInt and also gives
             * NO_BLOCK.
             */
            fun fromMode(mode: Int) = values().firstOrNull { it.mode == mode } ?: NO_BLOCK
        }
    }

    /**
     * getLong and getString throw JSONException when market_item_id, miniapp_url or location_text
     * is missing, so block_mode is the only optional key.
     */
    constructor(json: JSONObject) : this(
        marketItemId = json.getLong("market_item_id"),
        miniappUrl = json.getString("miniapp_url"),
        status = Status.fromJson(json),
        blockMode = BlockMode.fromMode(json.optInt("block_mode")),
        locationText = json.getString("location_text")
    )

    /**
     * Status is read back by name, so renaming a Status constant makes valueOf throw on data
     * written before the rename.
     */
    constructor(s: Serializer) : this(
        marketItemId = s.readLong(),
        miniappUrl = s.readString()!!,
        status = s.readString()!!.let { Status.valueOf(it) },
        blockMode = BlockMode.fromMode(s.readInt()),
        locationText = s.readString()!!
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogClassifiedInfo) return false
        if (marketItemId != other.marketItemId) return false
        if (miniappUrl != other.miniappUrl) return false
        if (status != other.status) return false
        if (blockMode != other.blockMode) return false
        if (locationText != other.locationText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = marketItemId.hashCode()
        result = 31 * result + miniappUrl.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + blockMode.hashCode()
        result = 31 * result + locationText.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogClassifiedInfo(marketItemId=$marketItemId, miniappUrl=$miniappUrl, status=$status, blockMode=$blockMode, locationText=$locationText)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogClassifiedInfo> = object : Serializer.Creator<CatalogClassifiedInfo> {
            override fun createFromSerializer(s: Serializer): CatalogClassifiedInfo = CatalogClassifiedInfo(s)
            override fun newArray(size: Int): Array<CatalogClassifiedInfo?> = arrayOfNulls(size)
        }

        @JvmField
        val jsonCreator: JsonParser<CatalogClassifiedInfo> = object : JsonParser<CatalogClassifiedInfo> {
            override fun parse(json: JSONObject): CatalogClassifiedInfo = CatalogClassifiedInfo(json)
        }
    }
}
