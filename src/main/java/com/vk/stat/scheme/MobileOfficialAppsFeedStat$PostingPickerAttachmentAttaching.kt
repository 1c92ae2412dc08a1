package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Время добавления медиа файла в пост
 *
 * @param timeRange Время добавления медиа файла в пост
 * @param pickerType Тип пикера, из которого был добавлен медиа файл
 */
data class `MobileOfficialAppsFeedStat$PostingPickerAttachmentAttaching`(
    @SerializedName("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @SerializedName("picker_type")
    val pickerType: `MobileOfficialAppsFeedStat$PickerType`? = null
) {
    /**
     * Both fields default to null; toString uses the short name instead of the full backtick class
     * name.
     */
    override fun toString(): String = "PostingPickerAttachmentAttaching(timeRange=$timeRange, pickerType=$pickerType)"
}
