package com.vk.clips.viewer.api.routing.models

import com.vk.core.serialize.Serializer

/**
 * Действие для открытия экрана ленты Клипов
 */
abstract class ClipFeedOpenAction : Serializer.StreamParcelableAdapter()
