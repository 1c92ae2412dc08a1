package com.vk.tv.features.clipplayer

/**
 * Sent when a close is intercepted (the fragment's back press, the dismiss button): the feature
 * stops playback.
 */
data object DismissAction : ClipPlayerAction
