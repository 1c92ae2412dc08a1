/*
 * Compose-based Android view that draws the info screen from TvInfoViewState and passes user
 * actions back through onAction. It shows nothing while the scene is loading. Once the scene is
 * loaded, it observes the argument model and renders it either as a dialog or as full content,
 * depending on the model's asDialog flag.
 */
package com.vk.tv.features.info.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.compose.observeAsState
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView

internal class TvInfoContentView(context: Context, lifecycleOwner: LifecycleOwner) :
    TvMviComposeView<TvInfoViewState, TvInfoAction>(lifecycleOwner, context) {

    init {
        createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(viewState: TvInfoViewState, onAction: (TvInfoAction) -> Unit) {
        // The scene starts as Loading until viewState.state emits, so the first frames are empty.
        val loadState: TvInfoViewState.LoadState by renderWith(TvInfoViewState.LoadState.Loading, viewState.state)

        when (val state = loadState) {
            is TvInfoViewState.LoadState.Loading -> {}
            is TvInfoViewState.LoadState.Loaded -> {
                // A default TvInfoArgModel is used until the observable delivers a value, so
                // asDialog comes from that default at first.
                val args by state.args.observeAsState(TvInfoArgModel())
                if (args.asDialog) {
                    ContentDialogViewWrapper(args, onAction)
                } else {
                    ContentViewWrapper(args, onAction)
                }
            }
        }
    }
}
