/*
 * Releasable presenter exposing view state and accepting one or more actions.
 */
package com.vk.mvi.core

import holder.MviAction
import holder.MviViewState

interface ViewHolderPresenter<VS : MviViewState, A : MviAction> : Releasable {
    val viewState: VS
    fun dispatch(vararg actions: A)
}
