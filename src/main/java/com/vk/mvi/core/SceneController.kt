/*
 * Contract for an object that accepts presentations of type P, exposes its view and current scene,
 * and can be destroyed.
 */
package com.vk.mvi.core

import app.contracts.Effect
import app.contracts.State as SceneState
import app.contracts.Action2

interface SceneController<out VS : Action2, in P : Effect, S : SceneState> {

    fun present(presentation: P)

    fun destroy()

    val view: VS

    val currentScene: S
}
