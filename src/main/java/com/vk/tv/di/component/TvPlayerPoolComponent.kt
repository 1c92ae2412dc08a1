/*
 * Scoped DI contract exposing the video player pool for a DiScope key.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiScopedComponent
import com.vk.tv.utils.VideoPlayerPool
import scope.DiScope

interface TvPlayerPoolComponent : DiScopedComponent<DiScope> {
    val tvPlayerPool: VideoPlayerPool
}
