package com.vk.stat.scheme

/**
 * Kind of picker a posting picker event reports.
 */
enum class `MobileOfficialAppsFeedStat$PickerType`
