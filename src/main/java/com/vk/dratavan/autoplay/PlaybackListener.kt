package com.vk.dratavan.autoplay

/**
 * Listener that a VideoAutoPlayer keeps through addListener and removeListener.
 */
interface PlaybackListener
