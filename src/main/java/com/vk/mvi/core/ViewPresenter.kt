/*
 * Contract exposing view and model state, handling effects, and torn down through destroy.
 */
package com.vk.mvi.core

import app.contracts.Action2
import app.contracts.Effect
import app.contracts.State

interface ViewPresenter<VS : Action2, in P : Effect, S : State> {

    val viewState: VS

    val state: S

    fun handle(effect: P)

    fun destroy()
}
