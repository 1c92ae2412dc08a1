/*
 * Render state exposing the props scene that the reducer binds into.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

class TvAboutViewState(
    val props: ViewSceneObservable<TvAboutProps>
) : MviRenderState
