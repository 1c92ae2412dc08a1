/*
 * Uses the codec-derived size as currentSize, which only decrementPoolSize changes afterwards.
 */
package com.vk.media.player.pool

class StaticPoolSizer : PoolSizer() {
    override fun onCodecInfoRefreshed(value: Int) {
        currentSize = value
    }
}
