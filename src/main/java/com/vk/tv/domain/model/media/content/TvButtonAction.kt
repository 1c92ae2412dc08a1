package com.vk.tv.domain.model.media.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a banner button does when pressed.
 */
sealed interface TvButtonAction : Parcelable {

    /**
     * Opens the screen of [screenType].
     */
    @Parcelize
    data class OpenScreen(val screenType: ScreenType) : TvButtonAction {
        enum class ScreenType {
            AUTH,
            KIDS_ONBOARDING,
        }
    }

    /**
     * Hides the block the banner stands in: [domain] and [screenId] name it.
     */
    @Parcelize
    data class HideBlock(val domain: String, val screenId: String) : TvButtonAction
}
