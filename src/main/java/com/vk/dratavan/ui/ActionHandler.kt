/*
 * Provides a shared callable that routes each VideoAuthorView.Action to handleAction.
 */
package com.vk.dratavan.ui

class ActionHandler : (VideoAuthorView.Action) -> Unit {

    fun handleAction(action: VideoAuthorView.Action) {}

    /**
     * Lets this handler pass as an Action callback.
     */
    override fun invoke(action: VideoAuthorView.Action) {
        handleAction(action)
    }

    companion object {
        val instance = ActionHandler()
    }
}
