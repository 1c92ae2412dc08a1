/*
 * Declares player and ad callbacks in which every method has an empty default body, so an
 * implementer overrides only the events it needs. Player events pass the AutoPlayController that
 * raised them, while ad events pass the banner view and its UI state.
 */
package com.vk.dratavan.autoplay

import app.videoad.AdBannerUiState
import app.videoad.AdBannerView

/**
 * callback interface for player events.
 */
interface AutoPlayListener {
    fun onPrepared(player: AutoPlayController) {}
    fun onPaused(player: AutoPlayController) {}
    fun onCompleted(player: AutoPlayController) {}
    fun onStateChanged(player: AutoPlayController, state: Int) {}
    fun onFirstFrameRendered(player: AutoPlayController) {}
    fun onLoading(player: AutoPlayController) {}
    fun onReady(player: AutoPlayController) {}
    fun onError(player: AutoPlayController, what: Int, extra: Int) {}
    fun onPlay(player: AutoPlayController) {}
    fun onPause(player: AutoPlayController) {}
    fun onComplete(player: AutoPlayController) {}
    /**
     * onPaused and onPause, like onCompleted and onComplete, are separate methods, so overriding
     * one of a pair does not handle the other.
     */
    fun onAdShow(banner: AdBannerView, ap: AdBannerUiState) {}
    fun onAdEnd() {}
    fun onAdProgress(banner: AdBannerView, ap: AdBannerUiState) {}
}
