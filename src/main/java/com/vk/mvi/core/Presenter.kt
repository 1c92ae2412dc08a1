/*
 * Presenter contract: applies patches, exposes view state and scene, and is destroyed explicitly.
 */
package com.vk.mvi.core

import holder.MviPatch
import holder.MviState
import holder.MviViewState

interface Presenter<VS : MviViewState, in P : MviPatch?, S : MviState> {

    fun handle(patch: P)

    val viewState: VS

    fun destroy()

    val scene: S

}
