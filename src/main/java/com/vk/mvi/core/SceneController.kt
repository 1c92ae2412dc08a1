package com.vk.mvi.core

import mvi.Presentation
import mvi.SceneState
import mvi.ViewState

/**
 * Covariant in VS and contravariant in P; S stays invariant.
 */
interface SceneController<out VS : ViewState, in P : Presentation, S : SceneState> {

    fun present(presentation: P)

    fun destroy()

    val view: VS

    val currentScene: S
}
