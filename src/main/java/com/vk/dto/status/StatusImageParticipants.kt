/*
 * Holds the owners shown as participants, with a count, a total and a text. fromJson builds it
 * from JSON, resolving each listed id through an owners map supplied by the caller. Ids missing
 * from the map are dropped, so items can be shorter than the JSON array, while count and total are
 * copied from JSON unchanged. The fields are stored through Serializer in one fixed order.
 */
package com.vk.dto.status

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import org.json.JSONException
import org.json.JSONObject
import util.trimOrNull

data class StatusImageParticipants(
    val items: List<Owner>?,
    val count: Int,
    val total: Int,
    val text: String?,
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StatusImageParticipants> {
            override fun createFromSerializer(serializer: Serializer): StatusImageParticipants {
                // Reads the fields in the order serializeTo writes them.
                return StatusImageParticipants(
                    items = serializer.readArrayList(Owner::class.java.classLoader!!),
                    count = serializer.readInt(),
                    total = serializer.readInt(),
                    text = serializer.readString(),
                )
            }

            override fun newArray(size: Int): Array<StatusImageParticipants?> {
                return arrayOfNulls(size)
            }
        }

        @Throws(JSONException::class)
        fun fromJson(json: JSONObject, owners: Map<UserId, Owner>): StatusImageParticipants {
            // fromJson always yields a non-null list, which is empty when "items" is absent.
            val items = ArrayList<Owner>()
            json.optJSONArray("items")?.let {
                val length = it.length()
                for (i in 0 until length) {
                    // getLong throws JSONException for a non-numeric entry, as the @Throws
                    // declares. Ids with no owner in the map are skipped: for example, [1, 2, 3]
                    // with owners only for 1 and 3 gives two items.
                    val ownerId = UserId(it.getLong(i))
                    owners[ownerId]?.let { owner ->
                        items.add(owner)
                    }
                }
            }
            // optInt gives 0 for a missing key, and neither number is recomputed from items.
            val count = json.optInt("count")
            val total = json.optInt("total")
            val text = json.optString("text").trimOrNull()

            return StatusImageParticipants(items, count, total, text)
        }
    }

    /**
     * The order is items, count, total, text, which the CREATOR reads back in the same sequence.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeList(items)
        serializer.writeInt(count)
        serializer.writeInt(total)
        serializer.writeString(text)
    }
}
