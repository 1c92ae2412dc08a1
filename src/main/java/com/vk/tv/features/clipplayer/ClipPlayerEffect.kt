/*
 * Defines the one-off outcomes the clip player can emit: leaving, keeping the screen on, starting
 * auth, and opening a full video, the author or the text.
 */
package com.vk.tv.features.clipplayer

import com.vk.tv.domain.model.media.TvProfile

sealed interface ClipPlayerEffect {
    data object Exit : ClipPlayerEffect
    data class OnKeepScreen(val onKeep: Boolean) : ClipPlayerEffect
    data object StartAuthFlow : ClipPlayerEffect
    data class OpenFullVideo(val videoId: Int, val ownerId: Long) : ClipPlayerEffect
    data class OpenAuthor(val profile: TvProfile) : ClipPlayerEffect
    data object CloseText : ClipPlayerEffect
    data object OpenText : ClipPlayerEffect
}
