/*
 * State updates for TvInfoReducer; SetArgs replaces the state's argument model.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.features.info.presentation.model.TvInfoArgModel

internal sealed interface TvInfoInternalAction : MviUpdateAction {

    class SetArgs(val args: TvInfoArgModel): TvInfoInternalAction
}
