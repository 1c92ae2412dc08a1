/*
 * Draws the exit confirmation screen: a title above a No button and a Yes button, which send
 * Cancel and Confirm to the presenter. The content scene is read on each composition, but the
 * layout uses no data from it. When the screen first appears, focus goes to No.
 */
package com.vk.tv.features.exit

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.vk.core.compose.component.VkText as VkTextString
import com.vk.tv.R
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors

internal class TvExitContentView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : TvMviComposeView<TvExitViewState, TvExitAction>(lifecycleOwner, context) {

    init {
        // Makes the hosting view fill its parent in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @Composable
    override fun ThemedContent(viewState: TvExitViewState, onAction: (TvExitAction) -> Unit) {
        // The props object has no fields, so the delegated value carries no data for the layout.
        val content by renderWith(TvExitContentProps, viewState.content)
        // Reading the state keeps this composition subscribed to it.
        content
        // The layout depends only on onAction, so every recomposition builds the same tree.
        ContentView(onAction)
    }

    @Composable
    private fun ContentView(onAction: (TvExitAction) -> Unit) {
        // This requester is attached only to the No button, so it decides which button starts
        // focused.
        val focusRequester = FocusRequester()

        Box {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VkTextString(
                    text = stringResource(R.string.tv_exit_title),
                    style = VkTvThemeAccessors.typography.textMedium,
                    color = VkTvThemeAccessors.colors.text.primary,
                )
                // No is first and starts focused, so pressing select on the remote without moving
                // focus sends Cancel, which the view model turns into NavigateBack.
                TvButton(
                    onClick = { onAction(TvExitAction.Cancel) },
                    text = stringResource(R.string.no),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .focusRequester(focusRequester),
                )
                // Yes has no focus requester, so the user must move focus down to it before
                // Confirm is sent and Exit is dispatched.
                TvButton(
                    onClick = { onAction(TvExitAction.Confirm) },
                    text = stringResource(R.string.yes),
                    modifier = Modifier
                        .padding(top = 12.dp),
                )
            }
        }

        // Keyed on Unit, so it runs once when ContentView enters composition, not on each
        // recomposition. It runs after the modifiers are applied, so the requester is already
        // attached to the No button when focus is requested.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
