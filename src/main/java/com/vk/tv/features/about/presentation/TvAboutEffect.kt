/*
 * Defines the about feature's only effect, which carries the loaded info and the dialog flag.
 */
package com.vk.tv.features.about.presentation

import app.contracts.Effect
import com.vk.tv.features.about.presentation.model.TvAboutInfo

sealed interface TvAboutEffect : Effect {
    class ContentLoaded(
        val asDialog: Boolean,
        val info: TvAboutInfo,
    ) : TvAboutEffect
}
