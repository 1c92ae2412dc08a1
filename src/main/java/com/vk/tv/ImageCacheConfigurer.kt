/*
 * Applies fixed OneVideoToggles settings when invoked: a pool size of 50, with preload, cache and
 * reuse all switched on.
 */
package com.vk.tv

import onevideo.OneVideoToggles

internal object ImageCacheConfigurer : () -> Unit {
    override fun invoke() {
        OneVideoToggles.apply {
            setPoolSize(50)
            setPreloadEnabled(true)
            setCacheEnabled(true)
            setReuseEnabled(true)
        }
    }
}
