package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Время добавления медиа файла на сервер
 *
 * @param timeRange Время загрузки медиа на сервер
 * @param fileType Тип прикрепляемого файла
 */
data class `MobileOfficialAppsFeedStat$PostingFileUploading`(
    @SerializedName("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @SerializedName("file_type")
    val fileType: `MobileOfficialAppsFeedStat$PostingFileType`? = null
) {
    /**
     * Both fields are optional, so an empty instance is valid; toString drops the outer-class
     * prefix.
     */
    override fun toString(): String = "PostingFileUploading(timeRange=$timeRange, fileType=$fileType)"
}
