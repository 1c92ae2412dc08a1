/*
 * Sealed root of all search actions, also an MviAction; NoneAction is nested.
 */
package com.vk.tv.features.search.presentation

import holder.MviAction

sealed interface SearchAction : MviAction {
    object NoneAction : SearchAction
}
