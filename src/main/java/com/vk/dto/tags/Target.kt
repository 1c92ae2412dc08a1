/*
 * Identifies a target item by content type, owner and item number, built from JSON via fromJson or
 * jsonMapper, or from a Serializer stream via CREATOR. The type travels as its string id and is
 * mapped back with ContentType.fromValue, so an unmatched or missing type becomes UNKNOWN.
 */
package com.vk.dto.tags

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import com.vk.dto.common.id.UserId
import org.json.JSONObject

class Target(
        val type: ContentType,
        val ownerId: UserId,
        val itemId: Int
) : Serializer.StreamParcelableAdapter() {
    /**
     * The order here must match createFromSerializer: the type id string, then the owner
     * parcelable, then the item int.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type.id)
        s.writeParcelable(ownerId)
        s.writeInt(itemId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Target) return false

        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (itemId != other.itemId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + ownerId.hashCode()
        // itemId is added directly, since an Int needs no hash call.
        result = 31 * result + itemId
        return result
    }

    override fun toString(): String {
        return "Target(type=$type, ownerId=$ownerId, itemId=$itemId)"
    }

    class TargetMapper(private val parser: TargetParser) : JsonParser<Target> {
        override fun parse(json: JSONObject): Target {
            return parser.fromJson(json)
        }
    }

    companion object TargetParser {
        fun fromJson(json: JSONObject): Target {
            // The type is optional, but getLong and getInt throw JSONException when owner_id or
            // item_id is missing.
            val type = ContentType.fromValue(json.optString("type"))
            val id = UserId(json.getLong("owner_id"))
            val itemId = json.getInt("item_id")
            return Target(type, id, itemId)
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<Target> {
            override fun newArray(size: Int): Array<Target?> = arrayOfNulls(size)

            override fun createFromSerializer(s: Serializer): Target {
                val type = ContentType.fromValue(s.readString())
                // The !! throws NullPointerException if a null owner was read.
                val id = s.readParcelable<UserId>(UserId::class.java.classLoader)!!
                val itemId = s.readInt()
                return Target(type, id, itemId)
            }
        }

        @JvmField
        val jsonMapper: JsonParser<Target> = TargetMapper(this)
    }
}
