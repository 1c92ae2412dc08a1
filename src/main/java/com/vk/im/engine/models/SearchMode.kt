/*
 * Enumerates the three search modes; the constants carry no data or behavior.
 */
package com.vk.im.engine.models

enum class SearchMode {
    MESSAGES,
    PEERS,
    CHANNELS
}
