package com.vk.tv.ui.infodialog.mvi.view

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.l_2
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.presentation.common.compose.mvi.TvMviComposeView
import tvinfo.TvInfoAction
import app.tv.info.TvInfoFeature

class TVInfoContentView(
    context: Context,
    lifecycleOwner: l_2
) : TvMviComposeView<TvInfoFeature, TvInfoAction>(
    lifecycleOwner = lifecycleOwner,
    context = context
) {

    init {
        // The Compose view fills its parent in both directions.
        createComposeView().layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @Composable
    override fun ThemedContent(viewState: TvInfoFeature, onAction: (TvInfoAction) -> Unit) {
        // Starts as Dismiss until the store emits, so nothing is drawn before the first state
        // arrives.
        val contentState by renderWith(TvInfoFeature.ContentState.Dismiss, viewState.store)

        when (val action = contentState) {
            is TvInfoFeature.ContentState.Dismiss -> {}
            is TvInfoFeature.ContentState.Loaded -> {
                // Shows a default TVInfoArgModel until the args observable emits its first value.
                val args by action.args.observeAsState(TVInfoArgModel())
                ContentView(
                    args = args,
                    onAction = onAction
                )
            }
        }
    }
}
