/*
 * Declares the hooks a player controller calls back into: loading content with options, reporting
 * progress and state intents, handing over an ad break, and signalling readiness and the end.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.features.player.presentation.PlayerIntent
import com.vk.tv.features.player.presentation.PlayerAction2
import loading.ContentLoadOptions

interface PlayerCallbacks {

    fun loadContent(
        content: TvPlayableContent,
        options: ContentLoadOptions,
    )

    fun onProgress(state: PlayerAction2)

    fun onAdBreak(adBreak: AdBreak)

    fun onStateUpdate(intent: PlayerIntent)

    fun onEnd()

    fun onReady()
}
