/*
 * videoBridge reads videoInteractorsProvider, which must be assigned before first access.
 */
package com.vk.bridges

lateinit var videoInteractorsProvider: Lazy<VideoBridge2>

val videoBridge: VideoBridge2
    get() = videoInteractorsProvider.value
