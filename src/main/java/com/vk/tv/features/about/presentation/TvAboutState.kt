/*
 * States of the about screen: InitialState before the info loads, then Main holding it.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.data.MviState
import com.vk.tv.features.about.presentation.model.TvAboutInfo

sealed interface TvAboutState : MviState {
    object InitialState : TvAboutState
    data class Main(val isAsDialog: Boolean, val info: TvAboutInfo) : TvAboutState

}
