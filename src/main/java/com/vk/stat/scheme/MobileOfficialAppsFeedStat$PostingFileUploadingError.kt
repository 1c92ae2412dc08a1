package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Ошибка в ходе добавления медиа файла
 *
 * @param timeRange Время появления ошибки
 * @param fileType Тип прикрепляемого файла
 * @param message Текст ошибки
 * @param code Код ошибки
 */
data class `MobileOfficialAppsFeedStat$PostingFileUploadingError`(
    @SerializedName("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @SerializedName("file_type")
    val fileType: `MobileOfficialAppsFeedStat$PostingFileType`? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("code")
    val code: String? = null
) {
    /**
     * Every field defaults to null, so an error can be logged with only a message or only a code;
     * prints the short name.
     */
    override fun toString(): String =
        "PostingFileUploadingError(timeRange=$timeRange, fileType=$fileType, message=$message, code=$code)"
}
