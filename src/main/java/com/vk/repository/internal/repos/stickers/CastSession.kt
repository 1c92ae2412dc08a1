package com.vk.repository.internal.repos.stickers

import app.rxview.EventRelay as c_2

object CastSession {
    /**
     * One shared relay that all StickerBroadcaster events are posted to.
     */
    val relay: c_2<SessionBinderCallback> = c_2()
}
