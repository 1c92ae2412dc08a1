/*
 * Events the view model dispatches: NavigateBack on Cancel, Exit on Confirm.
 */
package com.vk.tv.features.exit

sealed interface TvExitEvent {
    object NavigateBack : TvExitEvent
    object Exit : TvExitEvent
}
