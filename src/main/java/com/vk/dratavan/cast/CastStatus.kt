/*
 * Lists four cast session stages, from connecting to ended.
 */
package com.vk.dratavan.cast

enum class CastStatus {
    CONNECTING, CONNECTED, PLAYING, ENDED
}
