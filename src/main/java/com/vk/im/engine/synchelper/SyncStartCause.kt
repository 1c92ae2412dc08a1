/*
 * Start causes that map to and from their string ids.
 */
package com.vk.im.engine.synchelper

enum class SyncStartCause constructor(val id: String) {
    APP_RESUME("app_resume"), PUSH("push");

    companion object {
        private val causes = values()

        /**
         * Exact match only; any unknown id gives null.
         */
        fun fromId(causeId: String): SyncStartCause? {
            return causes.find { it.id == causeId }
        }
    }
}
