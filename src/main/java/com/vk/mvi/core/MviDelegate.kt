/*
 * Plugin contract that binds a view state to an Android View, restores a controller of type F from
 * a Bundle and scene state, and exposes a ViewFactory.
 */
package com.vk.mvi.core

import android.os.Bundle
import android.view.View
import com.vk.mvi.core.plugin.Plugin
import com.vk.mvi.core.view.ViewFactory
import mvi.Action
import mvi.SceneState
import mvi.ViewState

interface MviDelegate<F : MviView<VS, A>, VS : ViewState, A : Action> : Plugin {

    fun bindView(viewState: VS, view: View)

    fun dispatchAction(action: A) {
        // Does nothing while no controller is attached.
        controller?.dispatch(action)
    }

    fun restoreView(bundle: Bundle, scene: SceneState): F

    val controller: F?

    val viewFactory: ViewFactory

    fun onControllerAttached(controller: F) {}
}
