package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Время открытия пикера
 *
 * @param timeRange Время открытия пикера
 * @param pickerType Тип пикера, который был открыт
 */
data class `MobileOfficialAppsFeedStat$PostingPickerOpening`(
    @SerializedName("time_range")
    val timeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`? = null,

    @SerializedName("picker_type")
    val pickerType: `MobileOfficialAppsFeedStat$PickerType`? = null
) {
    /**
     * Same shape as PostingPickerAttachmentAttaching; both fields may be null.
     */
    override fun toString(): String = "PostingPickerOpening(timeRange=$timeRange, pickerType=$pickerType)"
}
