package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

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
}
