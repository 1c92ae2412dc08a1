/*
 * Sealed root of the one-off effects that the audio search feature emits.
 */
package com.vk.tv.features.search.audio.presentation

sealed interface SearchEffect
