/*
 * Unscoped DI component that hands out the video queue manager and the video queue provider.
 */
package com.vk.dratavan.video.queue.api.di

import com.vk.di.component.DiUnscopedComponent

import videoqueue.VideoQueueManager
import videoqueue.VideoQueueProvider

interface VideoQueueComponent : DiUnscopedComponent {
    fun getVideoQueueManager(): VideoQueueManager
    fun getVideoQueueProvider(): VideoQueueProvider
}
