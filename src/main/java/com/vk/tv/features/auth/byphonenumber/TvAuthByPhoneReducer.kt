/*
 * Holds the state of the phone-auth screen and folds each change into it by copying the old state.
 * The view state is one shared object, and bindView does nothing, so only the state itself carries
 * data.
 */
package com.vk.tv.features.auth.byphonenumber

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneViewState as TvAuthByPhoneViewStateObject

/**
 * Редьюсер экрана авторизации по номеру телефона.
 */
internal class TvAuthByPhoneReducer(initialState: TvAuthByPhoneState) : BaseStateHolder<TvAuthByPhoneViewStateObject, TvAuthByPhoneChange, TvAuthByPhoneState>(
    state = initialState,
) {

    override fun createInitialViewState(): TvAuthByPhoneViewStateObject = TvAuthByPhoneViewStateObject

    /**
     * Example: CancelButtonVisibilityChanged(false) on a state with true yields a copy with false.
     */
    override fun reduce(oldState: TvAuthByPhoneState, change: TvAuthByPhoneChange): TvAuthByPhoneState = when (change) {
        is TvAuthByPhoneChange.CancelButtonVisibilityChanged -> oldState.copy(isCancelButtonVisible = change.isCancelButtonVisible)
    }

    override fun bindView(scene: TvAuthByPhoneState, viewState: TvAuthByPhoneViewStateObject) = Unit
}
