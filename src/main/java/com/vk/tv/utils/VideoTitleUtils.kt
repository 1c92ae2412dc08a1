package com.vk.tv.utils

import com.vk.dto.common.VideoFile

/**
 * Возвращает название для хранения: сначала uniqueKey, иначе getUniqueId().
 */
fun VideoFile.displayTitle(): String = uniqueKey()
