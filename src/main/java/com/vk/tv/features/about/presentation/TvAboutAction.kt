/*
 * User intents for the about screen: load device info, or close the screen.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.data.MviAction

sealed interface TvAboutAction : MviAction {
    object LoadInfoAction : TvAboutAction
    object CloseAction : TvAboutAction
}
