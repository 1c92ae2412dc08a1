package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Ошибка публикации записи
 *
 * @param timeRange Время появления ошибки
 * @param message Текст ошибки
 * @param code Код ошибки
 */
data class `MobileOfficialAppsFeedStat$PostingPostPublishingError`(
    @c_2("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @c_2("message")
    val message: String? = null,

    @c_2("code")
    val code: String? = null
) {
    /**
     * All three fields are optional; toString leaves out the MobileOfficialAppsFeedStat$ prefix.
     */
    override fun toString(): String = "PostingPostPublishingError(timeRange=$timeRange, message=$message, code=$code)"
}
