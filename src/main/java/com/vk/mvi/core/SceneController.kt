package com.vk.mvi.core

import app.contracts.Effect as Presentation
import app.contracts.State as SceneState
import app.contracts.Action2 as ViewState

/**
 * Covariant in VS and contravariant in P; S stays invariant.
 */
interface SceneController<out VS : ViewState, in P : Presentation, S : SceneState> {

    fun present(presentation: P)

    fun destroy()

    val view: VS

    val currentScene: S
}
