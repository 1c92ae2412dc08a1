package com.vk.im.engine.models

/**
 * State of the messenger's background sync connection.
 */
enum class ImBgSyncState {
    CONNECTED, CONNECTING, DISCONNECTED
}
