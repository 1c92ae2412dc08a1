/*
 * Supplies the player's multi-audio and playback stores. Each is made on first read and then
 * reused for the component's lifetime, and the Factory needs nothing from the Resolver.
 */
package com.vk.tv.di.component

import kotlin.lazy
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import playerstorage.TvPlayerMultiAudioStore
import playerstorage.TvPlayerPlaybackStore

class TvPlayerComponentImpl : TvPlayerComponent {
    class Factory : ComponentFactory<TvPlayerComponent> {
        override fun create(c: Resolver): TvPlayerComponent = TvPlayerComponentImpl()
    }

    override val multiAudioStore by lazy {
        TvPlayerMultiAudioStore()
    }

    override val playbackStore by lazy {
        TvPlayerPlaybackStore()
    }
}
