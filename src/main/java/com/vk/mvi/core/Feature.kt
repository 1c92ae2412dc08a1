package com.vk.mvi.core

import app.contracts.Action2
import app.contracts.Event2

interface Feature<VS : Action2, A : Event2> : Destroyable {

    val viewState: VS

    /**
     * Accepts any number of actions in one call.
     */
    fun dispatch(vararg actions: A)
}
