/*
 * Compose view for the interests onboarding screen that fills its parent and renders nothing while
 * loading. Once loaded, it reads the argument model and two flags as Compose state. It keeps the
 * focus requester handed out by TvFocusRequestContainer and calls requestFocus on it whenever a
 * non-null focus event arrives. User input goes back to the fragment through onAction.
 */
package com.vk.tv.features.onboard.interests.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.presentation.common.compose.components.TvFocusRequestContainer
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

internal class TvInterestsOnboardContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : TvMviComposeView<TvInterestsOnboardViewState, TvInterestsOnboardAction>(
    lifecycleOwner,
    context,
) {
    /**
     * The created compose view gets MATCH_PARENT in both directions, so the screen covers its
     * whole container.
     */
    init {
        createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    @Composable
    override fun ThemedContent(
        viewState: TvInterestsOnboardViewState,
        onAction: (TvInterestsOnboardAction) -> Unit,
    ) {
        val viewStateState by renderWith(TvInterestsOnboardViewState.ViewState.Loading, viewState.state)
        when (val state = viewStateState) {
            is TvInterestsOnboardViewState.ViewState.Loading -> Unit
            is TvInterestsOnboardViewState.ViewState.Loaded -> {
                // Defaults let the first frame draw before bound values arrive: a default argument
                // model, and false for both flags.
                val models by state.model.asState(TvInterestsOnboardArgModel())
                val isSaveBtnEnabled by state.isSaveBtnEnabled.asState(false)
                val isSaveInterests by state.isSaveInterests.asState(false)
                // Held across recompositions with remember; it stays null until the container
                // reports a requester, so an earlier focus event does nothing.
                var currentFocusRequester by remember { mutableStateOf<FocusRequester?>(null) }
                state.focus.asEvent(false) { focus ->
                    if (focus != null) {
                        currentFocusRequester?.requestFocus()
                    }
                }
                TvFocusRequestContainer({ currentFocusRequester = it }) { requester ->
                    requester.ContentView(
                        models,
                        isSaveBtnEnabled,
                        isSaveInterests,
                        onAction,
                    )
                }
            }
        }
    }
}
