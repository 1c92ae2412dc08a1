/*
 * Holds the single shared relay that StickerBroadcaster publishes session events on.
 */
package com.vk.repository.internal.repos.stickers

import app.rxview.EventRelay

object CastSession {
    val relay: EventRelay<SessionBinderCallback> = EventRelay()
}
