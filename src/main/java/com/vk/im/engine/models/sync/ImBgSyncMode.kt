package com.vk.im.engine.models.sync

/**
 * How much the messenger syncs in the background: everything, or only the light part.
 */
enum class ImBgSyncMode {
    FULL, LITE
}
