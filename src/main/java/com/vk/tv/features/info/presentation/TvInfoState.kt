/*
 * Immutable screen state. args uses TvInfoArgModel() until a SetArgs update replaces it.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.data.MviState
import com.vk.tv.features.info.presentation.model.TvInfoArgModel

class TvInfoState(
    val args: TvInfoArgModel = TvInfoArgModel()
) : MviState
