/*
 * Contract exposing the shared video player pool under the name utils.
 */
package com.vk.tv.di.component

import com.vk.tv.utils.VideoPlayerPool
import component.DiComponent

interface UtilsComponent: DiComponent {
    val utils: VideoPlayerPool
}
