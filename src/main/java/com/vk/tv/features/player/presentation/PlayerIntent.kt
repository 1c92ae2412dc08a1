/*
 * Closed set of intents the player screen accepts; because it is sealed, a when over PlayerIntent
 * can be checked for exhaustiveness. Plain objects and classes compare by identity, while the data
 * types and the KeepScreen value class compare by their fields.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType

public sealed interface PlayerIntent {

    public object Pause : PlayerIntent

    public object Resume : PlayerIntent

    public class Report(public val first: String, public val second: String) : PlayerIntent

    public object Back : PlayerIntent

    public data object OpenProfile : PlayerIntent

    public data class OpenLoginScreen(public val source: TvEmbeddedAuthContentDisplayType.InPlayer) : PlayerIntent

    public class ProfileSelected(public val profile: TvProfile) : PlayerIntent

    public data class OpenAnnounce(
        public val mediaContainer: TvMediaContainer,
        public val timeout: Long,
        public val isNeedToPlayNext: Boolean,
    ) : PlayerIntent

    @JvmInline
    public value class KeepScreen(public val onKeep: Boolean) : PlayerIntent {

        /**
         * Overrides the generated text, so logs show OnKeepScreen rather than KeepScreen.
         */
        override fun toString(): String = "OnKeepScreen(onKeep=$onKeep)"
    }

    public object Close : PlayerIntent
}
