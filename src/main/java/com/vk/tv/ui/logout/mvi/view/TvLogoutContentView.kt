/*
 * Shows the logout screen in a Compose view and sends user actions back through onAction. Screen
 * content comes from the view state's store and starts as a placeholder; only the Main variant
 * draws anything.
 */
package com.vk.tv.ui.logout.mvi.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import app.logout.LogoutAction
import app.logout.LogoutViewState

internal class TvLogoutContentView(
    context: Context,
    lifecycle: LifecycleOwner
) : TvMviComposeView<LogoutViewState, LogoutAction>(lifecycle, context) {

    init {
        // Makes the Compose view fill its parent in both directions.
        createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(viewState: LogoutViewState, onAction: (LogoutAction) -> Unit) {
        // Placeholder stands in until the store emits a value, and the cast needs every emitted
        // value to be Content.
        val content =
            renderWith(LogoutViewState.Content.Placeholder, viewState.store).value as LogoutViewState.Content

        when (content) {
            is LogoutViewState.Content.Main -> {
                val title by content.logoutTitleView.asState("")
                // If this value is null, ContentView receives an empty string.
                val subtitle by content.avatarImageView.asNullableState()
                ContentView(title, subtitle ?: "", onAction)
            }
            else -> Unit
        }
    }
}
