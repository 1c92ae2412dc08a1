package com.vk.stat.scheme

/**
 * Kind of file a posting upload event reports.
 */
enum class `MobileOfficialAppsFeedStat$PostingFileType`
