package com.vk.tv.features.auth.profile.presentation

/**
 * What the profiles screen's content sends to its feature.
 */
sealed interface TvProfileAction {
    data object Click : TvProfileAction

    data object HeaderClick : TvProfileAction

    data object RetryOn : TvProfileAction

    data object ScreenResumed : TvProfileAction

    data object ScreenPaused : TvProfileAction

    data object ShowAccountActions : TvProfileAction

    data object PincodeClose : TvProfileAction

    data object PincodeCheck : TvProfileAction

    data object FirstSheetAction : TvProfileAction

    data object SecondSheetAction : TvProfileAction

    data object CreateChildProfile : TvProfileAction

    data class SetLoading(val isLoading: Boolean) : TvProfileAction
}
