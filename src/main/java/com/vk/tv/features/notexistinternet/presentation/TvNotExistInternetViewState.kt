/*
 * Exposes one scene binder for the Main model, whose focus text follows the nullable focus of
 * TvNotExistInternetState; Idle carries no data.
 */
package com.vk.tv.features.notexistinternet.presentation

import com.vk.mvi.core.SceneBinder
import holder.Holder
import holder.MviViewState
import binding.Text

class TvNotExistInternetViewState(
    val state: SceneBinder<Model.Main>,
) : MviViewState {

    interface Model : Holder<TvNotExistInternetState> {

        object Idle : Model

        data class Main(
            val focus: Text<TvNotExistInternetFocus?>,
        ) : Model
    }
}
