package com.vk.tv.domain.model.action

/**
 * Data type of a video action's option (TvVideoActionOption.dataType, replacementId).
 */
enum class TvVideoActionOptionDataType
