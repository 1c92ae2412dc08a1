/*
 * Marker for one-shot events the presenter sends through its events channel.
 */
package com.vk.tv.features.search.audio.presentation

sealed interface ViewEvent {
}
