package com.vk.tv.features.appupdate.presentation.hardupdate

/**
 * Where the hard-update screen asks its fragment to go.
 */
sealed interface TvHardUpdateNavigationEvent {
    /** Leave the update screen. */
    data object Finish : TvHardUpdateNavigationEvent

    /** Leave the app (the exit screen). */
    data object Exit : TvHardUpdateNavigationEvent
}
