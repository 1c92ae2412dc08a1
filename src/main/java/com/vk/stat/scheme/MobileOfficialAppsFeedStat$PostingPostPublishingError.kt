package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Ошибка публикации записи
 *
 * @param timeRange Время появления ошибки
 * @param message Текст ошибки
 * @param code Код ошибки
 */
data class `MobileOfficialAppsFeedStat$PostingPostPublishingError`(
    @SerializedName("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("code")
    val code: String? = null
) {
    /**
     * All three fields are optional; toString leaves out the MobileOfficialAppsFeedStat$ prefix.
     */
    override fun toString(): String = "PostingPostPublishingError(timeRange=$timeRange, message=$message, code=$code)"
}
