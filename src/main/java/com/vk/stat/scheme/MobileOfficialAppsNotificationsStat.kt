package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * A click event carries a single notification id and its region; views are batched as a list of
 * ids in one event.
 */
class MobileOfficialAppsNotificationsStat {
    /**
     * Клик по айтему нотификации
     *
     * @param region Регион клика
     * @param notificationId Идентификатор нотификации
     */
    data class TypeNotificationItemClick(
        @SerializedName("region")
        val region: String,
        @SerializedName("notification_id")
        val notificationId: String,
    ) : SchemeStat.TypeClick.TypeClickMarker

    /**
     * Просмотр нотификаций
     *
     * @param notificationIds Идентификаторы нотификаций
     */
    data class TypeNotificationViews(
        @SerializedName("notification_ids")
        val notificationIds: List<String>,
    ) : SchemeStat.TypeView.TypeViewMarker
}
