package com.vk.tv.features.search.main.presentation

/**
 * Payload-free action: the microphone was pressed, so a voice search starts.
 */
object StartAsrSearch : SearchAction
