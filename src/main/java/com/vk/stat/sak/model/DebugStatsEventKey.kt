package com.vk.stat.sak.model

/**
 * Keys of the kit's debug stats events; `key` and `value` are the same key text.
 */
enum class DebugStatsEventKey {
    SUPERAPPKIT_INIT_TIME,
    SUPERAPPKIT_CRASHES;

    val key: String
        get() = name.lowercase()

    val value: String
        get() = key
}
