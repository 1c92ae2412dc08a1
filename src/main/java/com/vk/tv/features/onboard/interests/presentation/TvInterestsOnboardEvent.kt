/*
 * One-off signals the view model sends through its event channel for navigation and error display.
 */
package com.vk.tv.features.onboard.interests.presentation

interface TvInterestsOnboardEvent {
    object ShowSelectionRequired: TvInterestsOnboardEvent
    object NavigateNext: TvInterestsOnboardEvent
    object ShowError: TvInterestsOnboardEvent

    class ShowErrorMessage(val message: String?): TvInterestsOnboardEvent
}
