/*
 * Sealed marker for playable items; implementers must share its package and module.
 */
package com.vk.tv.features.search.presentation

sealed interface SearchPlayable
