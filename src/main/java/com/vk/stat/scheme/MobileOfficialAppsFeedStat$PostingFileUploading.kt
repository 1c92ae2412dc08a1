package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Время добавления медиа файла на сервер
 *
 * @param timeRange Время загрузки медиа на сервер
 * @param fileType Тип прикрепляемого файла
 */
data class `MobileOfficialAppsFeedStat$PostingFileUploading`(
    @c_2("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @c_2("file_type")
    val fileType: `MobileOfficialAppsFeedStat$PostingFileType`? = null
) {
    /**
     * Both fields are optional, so an empty instance is valid; toString drops the outer-class
     * prefix.
     */
    override fun toString(): String = "PostingFileUploading(timeRange=$timeRange, fileType=$fileType)"
}
