/*
 * Sealed set of MVI actions for the interests screen, so a `when` over them can cover every case.
 */
package com.vk.tv.features.onboard.interests.presentation

import com.vk.mvi.core.data.MviAction
import com.vk.tv.domain.model.onboard.TvInterest

internal sealed interface Action : MviAction {

    object Resume : Action

    object Retry : Action

    /**
     * Carries the interest together with whether it is now selected.
     */
    class SelectInterest(val selected: Boolean, val interest: TvInterest) : Action

    object SaveClick : Action

    object Refresh : Action

    object Dismiss : Action
}
