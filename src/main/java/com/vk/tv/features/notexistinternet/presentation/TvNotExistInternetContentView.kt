/*
 * Draws the no-internet screen in Compose and sends focus back to the element that last held it.
 * ThemedContent passes viewState.state to renderWith, starting from Idle, and draws only when the
 * result is Main; every other model shows an empty view. TvFocusRequestContainer reports the
 * current FocusRequester into remembered state, and focus events from the model call requestFocus
 * on it. The model's own ContentView receives onAction.
 */
package com.vk.tv.features.notexistinternet.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.presentation.common.compose.components.TvFocusRequestContainer
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

internal class TvNotExistInternetContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner
): TvMviComposeView<TvNotExistInternetViewState, TvNotExistInternetAction>(lifecycleOwner, context) {

    init {
        this.createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: TvNotExistInternetViewState,
        onAction: (TvNotExistInternetAction) -> Unit
    ) {
        val content = renderWith(
            initial = TvNotExistInternetViewState.Model.Idle,
            viewState.state
        ).value

        if(content is TvNotExistInternetViewState.Model.Main) {
            // The value is remembered across recompositions and starts as null, so a focus event
            // that comes before the container reports a requester does nothing.
            var currentFocusRequester: FocusRequester? by remember { mutableStateOf(null) }

            // Every focus event moves focus back to the latest requester
            content.focus.asNullableEvent(triggerOnEnter = true) {
                // A null event carries no focus request and is skipped.
                if(it == null) return@asNullableEvent

                currentFocusRequester?.requestFocus()
            }

            // The container overwrites the stored requester each time focus moves, so it always
            // points at the newest one.
            TvFocusRequestContainer(
                onChangeCurrentFocusRequester = {
                    currentFocusRequester = it
                },
                content = {
                    it.ContentView(
                        onAction = onAction
                    )
                }
            )
        }
    }
}
