/*
 * Unscoped DI contract exposing the general mapper and the playback mapper.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiUnscopedComponent
import mappers.Mapper
import mappers.PlaybackMapper

interface TvMapperComponent : DiUnscopedComponent {
    val mapper: Mapper
    val playbackMapper: PlaybackMapper
}
