/*
 * Immutable holder of the dialog arguments, defaulting to a default-constructed TVInfoArgModel
 * until loaded.
 */
package com.vk.tv.ui.infodialog

import com.vk.tv.entity.TVInfoArgModel
import holder.MviState

class TvInfoState(
    val args: TVInfoArgModel = TVInfoArgModel()
) : MviState
