/*
 * Actions the presenter handles; ClearAction makes it dispatch CloseEvent.
 */
package com.vk.tv.features.search.audio.presentation

import com.vk.mvi.core.data.MviAction

sealed interface SearchAction : MviAction {

    object ClearAction : SearchAction
}
