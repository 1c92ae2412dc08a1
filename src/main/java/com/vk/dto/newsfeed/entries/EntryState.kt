/*
 * Sealed hierarchy of entry states, with Unset as a stateless singleton case.
 */
package com.vk.dto.newsfeed.entries

sealed class EntryState {
    object Unset : EntryState()
}
