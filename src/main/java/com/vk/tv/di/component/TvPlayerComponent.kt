/*
 * Unscoped DI contract handing out the player's multi-audio storage and playback storage.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.domain.storages.TvPlayerMultiAudioStorage
import com.vk.tv.domain.storages.TvPlayerPlaybackStorage

interface TvPlayerComponent : DiUnscopedComponent {
    val multiAudioStore: TvPlayerMultiAudioStorage
    val playbackStore: TvPlayerPlaybackStorage
}
