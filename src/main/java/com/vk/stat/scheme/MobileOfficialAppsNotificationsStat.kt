package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as ApiFieldName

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
        @ApiFieldName("region")
        val region: String,
        @ApiFieldName("notification_id")
        val notificationId: String,
    ) : SchemeStat.TypeClick.TypeClickMarker

    /**
     * Просмотр нотификаций
     *
     * @param notificationIds Идентификаторы нотификаций
     */
    data class TypeNotificationViews(
        @ApiFieldName("notification_ids")
        val notificationIds: List<String>,
    ) : SchemeStat.TypeView.TypeViewMarker
}
