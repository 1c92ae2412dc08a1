package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class MobileOfficialAppsMarketStat {
    /**
     * @param eventType Действие подписки

     */
    data class TypeMarketSubscribeMarketButtonClickItem(
        /* Действие подписки */
        @SerializedName("event_type")
        val eventType: EventType? = null
    ) {

        /**
         * Действие подписки
         */
        enum class EventType {
            /* Подписка */
            @SerializedName("subscribe")
            SUBSCRIBE,
            /* Отмена подписки */
            @SerializedName("unsubscribe")
            UNSUBSCRIBE;

            /**
             * Builds a new array on every call. A constant added to EventType appears here only if
             * listed by hand; JSON values come from SerializedName, not constant names.
             */
            companion object {
                /**
                 * List of all possible values in enumeration
                 */
                @JvmStatic
                fun getAll() = arrayOf(
                    SUBSCRIBE,
                    UNSUBSCRIBE	)
            }
        }
    }

    /**
     * Kind of the item a market event was reached from. Written as its lowercase name.
     */
    enum class ReferrerItemType {
        ;

        class Serializer : JsonSerializer<ReferrerItemType> {
            override fun serialize(src: ReferrerItemType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                return if (src != null) JsonPrimitive(src.name.lowercase()) else JsonNull.INSTANCE
            }
        }
    }

    /**
     * Why a market block was shown.
     */
    enum class TypeBlockReason
}
