/*
 * Patches for the reducer; the only one carries the dialog arguments to load into state.
 */
package com.vk.tv.ui.infodialog

import com.vk.tv.entity.TVInfoArgModel
import holder.MviPatch

sealed interface TvInfoIntent : MviPatch {
    class LoadArgsIntent(
        val args: TVInfoArgModel
    ) : TvInfoIntent
}
