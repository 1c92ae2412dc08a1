package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Время открытия пикера
 *
 * @param timeRange Время открытия пикера
 * @param pickerType Тип пикера, который был открыт
 */
data class `MobileOfficialAppsFeedStat$PostingPickerOpening`(
    @c_2("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @c_2("picker_type")
    val pickerType: `MobileOfficialAppsFeedStat$PickerType`? = null
) {
    /**
     * Same shape as PostingPickerAttachmentAttaching; both fields may be null.
     */
    override fun toString(): String = "PostingPickerOpening(timeRange=$timeRange, pickerType=$pickerType)"
}
