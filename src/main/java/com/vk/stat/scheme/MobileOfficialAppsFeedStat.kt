/*
 * Holds a feed response's paging cursor and item count for statistics, with two JSON paths. Gson's
 * reflective path skips the @Transient nextFrom and writes the private nextFromFilter under
 * "next_from" instead, so the cursor passes through a 256-character MaxLengthValidator. The nested
 * PersistenceSerializer reads and writes nextFrom and itemsCount directly.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import app.stat.event.optInt
import app.stat.event.optString
import app.stat.event.MaxLengthValidator
import java.lang.reflect.Type

class MobileOfficialAppsFeedStat {
    /**
     * @param nextFrom Paging cursor, serialized as "next_from" through a length-limited filtered string
     * @param itemsCount Number of items in the response

     */
    data class FeedResponseContext(
        @Transient
        val nextFrom: String? = null,
        @SerializedName("items_count")
        val itemsCount: Int? = null
    ) {
        // private filtered fields

        @SerializedName("next_from")
        private val nextFromFilter: FilteredString = FilteredString(
            listOf(MaxLengthValidator(256))
        ).also {
            // Runs during construction, so the filter receives whatever nextFrom the constructor
            // got, null included.
            it.trySetValue(nextFrom)
        }

        /**
         * Both directions use the raw nextFrom and never read nextFromFilter; deserializing goes
         * through the constructor, which rebuilds the filter.
         */
        class PersistenceSerializer :
            JsonSerializer<FeedResponseContext>,
            JsonDeserializer<FeedResponseContext> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): FeedResponseContext {
                // A JSON element that is not an object fails this cast with ClassCastException.
                val obj = json as JsonObject
                return MobileOfficialAppsFeedStat.FeedResponseContext(
                    nextFrom = obj.optString("next_from"),
                    itemsCount = obj.optInt("items_count"))
            }
            override fun serialize(
                context: FeedResponseContext,
                typeOfSrc: Type,
                jsonContext: JsonSerializationContext
            ): JsonElement {
                val jsonObject = JsonObject()
                // A null nextFrom or itemsCount is written as JSON null rather than omitted.
                jsonObject.addProperty("next_from", context.nextFrom)
                jsonObject.addProperty("items_count", context.itemsCount)
                return jsonObject
            }
        }

    }

    /** The feed request a loading timeline reports on. */
    class FeedRequestContext
}
