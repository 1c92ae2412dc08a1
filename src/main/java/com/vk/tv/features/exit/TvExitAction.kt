/*
 * Exit screen actions: the presenter starts with Initial, and the buttons send Cancel or Confirm.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.data.MviAction

sealed interface TvExitAction : MviAction {
    object Initial : TvExitAction
    object Cancel : TvExitAction
    object Confirm : TvExitAction
}
