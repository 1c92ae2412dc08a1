package com.vk.tv.features.announce

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.container.TvMediaContainer

/**
 * Navigation events emitted by the Announce feature
 */
sealed class NavigationEvent {
    /**
     * Open the selected content
     * @param content The video content to open
     */
    class OpenContent(val content: TvContent) : NavigationEvent()

    /**
     * Navigate back
     */
    data object GoBack : NavigationEvent()

    /**
     * Navigate to open a media container
     * @param container The media container to open
     */
    class OpenContainer(val container: TvMediaContainer) : NavigationEvent()
}
