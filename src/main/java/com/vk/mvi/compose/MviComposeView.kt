/*
 * Hosts a Compose UI in one full-size ComposeView and draws the subclass's Content in two ways:
 * bind sets Content as that view's content, and render calls Content inside a composition that
 * already exists.
 */
package com.vk.mvi.compose

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.ext.setContentWhenAttached
import holder.MviAction
import holder.MviViewState

abstract class MviComposeView<VS : MviViewState, A : MviAction>(
    lifecycleOwner: LifecycleOwner,
    context: Context
) : MviAbstractComposeView<VS, A>(
    lifecycleOwner,
    context
) {

    /**
     * Returns the same instance on every call, so every bind targets one view.
     */
    override fun createComposeView(): ComposeView = composeView

    fun bind(viewState: VS, sendAction: (A) -> Unit) = createComposeView().setContentWhenAttached {
        Content(viewState, sendAction)
    }

    @Composable
    abstract fun Content(viewState: VS, sendAction: (A) -> Unit)

    @Composable
    override fun render(viewState: VS, onAction: (A) -> Unit) = Content(viewState, onAction)

    private val composeView: ComposeView = ComposeView(context).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached, so content set by bind survives detach and reattach.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

}
