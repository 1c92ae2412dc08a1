/*
 * Contract for drawing a view state in Compose, with a callback for sending actions back.
 */
package com.vk.mvi.compose

import androidx.compose.runtime.Composable
import holder.MviAction
import holder.MviViewState

interface ComposeRenderer<VS : MviViewState, A : MviAction> {

    @Composable
    fun render(viewState: VS, sendAction: (A) -> Unit)

}
