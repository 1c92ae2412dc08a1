/*
 * Result carrying the loaded info and the dialog flag, which the reducer turns into Main.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.features.about.presentation.model.TvAboutInfo

internal sealed interface TvAboutResult : MviUpdateAction {
    class InfoLoadedResult(
        val isAsDialog: Boolean,
        val info: TvAboutInfo,
    ) : TvAboutResult
}
