package com.vk.dratavan.autoplay.background.controller

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.stat.scheme.SchemeStat.TypeVideoBackgroundListeningItem.EventType

/**
 * Media session of the background playback; its Listener is told of each listening start and end.
 */
class SessionController {

    interface Listener {
        fun onListeningEvent(autoPlay: AutoPlayController, eventType: EventType)
    }
}
