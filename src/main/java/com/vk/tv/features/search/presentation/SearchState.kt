/*
 * Sealed root of search states, each also usable as an MviPatch.
 */
package com.vk.tv.features.search.presentation

import holder.MviPatch

sealed interface SearchState : MviPatch
