/*
 * Reading videoSharer before videoSharerProvider is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.vk.bridges

lateinit var videoSharerProvider: Lazy<VideoSharer>

val videoSharer: VideoSharer
    get() = videoSharerProvider.value
