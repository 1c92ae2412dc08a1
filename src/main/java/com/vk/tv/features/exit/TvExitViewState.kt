/*
 * Render state holding the single observable scene that the exit content view draws.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

class TvExitViewState(
    val content: ViewSceneObservable<TvExitContentProps>,
) : MviRenderState
