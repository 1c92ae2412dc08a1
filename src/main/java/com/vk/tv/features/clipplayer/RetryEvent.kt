package com.vk.tv.features.clipplayer

/**
 * Sent by the error view's retry button.
 */
data object RetryEvent : ClipPlayerAction
