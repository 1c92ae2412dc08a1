package com.vk.tv.domain.model.action

/**
 * Id of a video action (TvVideoAction.id).
 */
enum class TvVideoActionId
