package com.vk.tv.domain.model.media

/**
 * Events a catalog block listens to, written and read back by constant name.
 */
enum class TvMediaListenEventType
