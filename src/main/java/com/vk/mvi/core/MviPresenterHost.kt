package com.vk.mvi.core

import model.MviRenderState
import model.MviState
import model.MviUpdateAction

/**
 * Host that a presenter is bound to; destroy ends the host.
 */
interface MviPresenterHost<VS : MviRenderState, P : MviUpdateAction, S : MviState> {

    /** The current view state of this host. */
    val viewState: VS

    val scene: S

    fun bindPresenter(presenter: P)

    fun destroy()
}
