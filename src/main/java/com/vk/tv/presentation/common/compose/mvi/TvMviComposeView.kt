/*
 * Base for Compose-rendered MVI views: the final Content wraps the subclass's ThemedContent in
 * Theme, passing view state and the action callback through unchanged.
 */
package com.vk.tv.presentation.common.compose.mvi

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.ComposeRenderer
import com.vk.mvi.compose.MviComposeView
import holder.MviAction
import holder.MviViewState

internal abstract class TvMviComposeView<VS : MviViewState, A : MviAction>(
    lifecycleOwner: LifecycleOwner,
    context: Context,
) : MviComposeView<VS, A>(lifecycleOwner, context), ComposeRenderer<VS, A> {

    val themeProvider = TvComposeThemeProvider

    /**
     * An override replaces the wrapper and must call content, or ThemedContent never appears.
     */
    @Composable
    open fun Theme(
        content: @Composable () -> Unit,
    ) {
        themeProvider.Theme(
            content = content,
        )
    }

    @Composable
    abstract fun ThemedContent(viewState: VS, onAction: (A) -> Unit)

    /**
     * Because this is final, subclasses cannot skip the Theme wrapper.
     */
    @Composable
    final override fun Content(
        viewState: VS,
        onAction: (A) -> Unit,
    ) {
        Theme {
            ThemedContent(
                viewState = viewState,
                onAction = onAction,
            )
        }
    }
}
