package com.vk.im.engine.synchelper

/**
 * Why a client stopped its background sync; sent over the sync service's binder by its id.
 */
enum class SyncStopCause constructor(val id: String) {
    APP_PAUSE("app_pause");

    companion object {
        /** Returns null for an unknown id. */
        fun fromId(causeId: String): SyncStopCause? = values().find { it.id == causeId }
    }
}
