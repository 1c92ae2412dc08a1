/*
 * Focus-event callback bound to one grid item: each call wraps the captured media and index in a
 * FocusedMediaItem and dispatches a MediaSelected action that carries the event's payload along.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.LocationDelegate
import com.vk.tv.utils.FocusEvent
import mediafocus.FocusedMediaItem

private class MediaSelectLambda(
    private val onAction: (LocationDelegate) -> Unit,
    private val media: TvMedia,
    private val index: Int,
) : (FocusEvent) -> Unit {
    override fun invoke(p1: FocusEvent) {
        onAction(
            LocationDelegate.MediaSelected(
                focusMedia = FocusedMediaItem(media = media, index = index),
                payload = p1.payload,
            ),
        )
    }
}
