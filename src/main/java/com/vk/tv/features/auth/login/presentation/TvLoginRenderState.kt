/*
 * Holds one observable view scene per TvLoginState variant; TvLoginReducer creates these scenes
 * and renders into them.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

class TvLoginRenderState(
    val loginSlot: ViewSceneObservable<Login>,
    val confirmationSlot: ViewSceneObservable<Confirmation>,
    val emptySlot: ViewSceneObservable<EmptyViewState>
) : MviRenderState
