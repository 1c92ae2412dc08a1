package com.vk.mvi.core

import holder.MviPatch
import holder.MviState
import holder.MviViewState

/**
 * Handles patches, exposes the view state and scene, and is torn down with destroy.
 */
interface Presenter<VS : MviViewState, P : MviPatch, S : MviState> {

    fun handle(patch: P)

    fun getViewState(): VS

    fun destroy()

    fun getScene(): S

}
