/*
 * Draws a view state as composable UI and sends user input back through sendAction.
 */
package com.vk.mvi.compose

import androidx.compose.runtime.Composable
import com.vk.mvi.core.data.MviAction
import com.vk.mvi.core.data.MviRenderState

interface MviRenderer<VS : MviRenderState, A : MviAction> {

    @Composable
    fun Content(viewState: VS, sendAction: (A) -> Unit)

}
