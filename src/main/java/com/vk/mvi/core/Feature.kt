package com.vk.mvi.core

import app.contracts.Action2
import app.contracts.Event2

interface Feature<VS : Action2, A : Event2> : Destroyable, ViewHolderPresenter<VS, A> {

    override val viewState: VS

    /**
     * Accepts any number of actions in one call.
     */
    override fun dispatch(vararg actions: A)

    /**
     * A feature hosted by a fragment (MviImplFragment) is released by destroying it.
     */
    override fun release() = onDestroy()
}
