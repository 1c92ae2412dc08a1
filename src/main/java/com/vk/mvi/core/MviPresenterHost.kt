package com.vk.mvi.core

import com.vk.mvi.core.data.MviRenderState
import com.vk.mvi.core.data.MviState
import com.vk.mvi.core.data.MviUpdateAction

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
