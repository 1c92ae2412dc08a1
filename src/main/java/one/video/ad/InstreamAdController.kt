/*
 * Connects an ad engine to a video player. Most public methods simply forward to the engine.
 * bindPlayer attaches the controller's player listener and callback, then either schedules midroll
 * ads at once or, before initialization, gives the engine a deferred binding for that player as a
 * playback listener. Scheduling turns each midroll position from the engine into a main-looper
 * player message that calls triggerAdAt, and showAd lets an ad through only when the controller is
 * initialized and the model has a matching section. engine and model are lateinit, so they must be
 * assigned before any method that reads them.
 */
package one.video.ad

import adengine.AdEngine
import adevents.AdEventListener
import adevents.AdPlaybackListener
import adevents.AdSession
import android.os.Looper
import logging.AdLogger
import one.video.exo.OneVideoExoPlayer
import one.video.exo.PlayerMessage
import one.video.player.OneVideoPlayer
import one.video.player.OneVideoPlayerListener

class InstreamAdController {

    /**
     * Decides what initialize, bindPlayer and showAd do; only INITIALIZED lets ads be scheduled or
     * shown.
     */
    var state: AdState = AdState.NOT_INITALIZED

    lateinit var model: InstreamAdModel
    lateinit var engine: AdEngine
    /**
     * Holds the pending midroll messages so that scheduleAds and unbindPlayer can cancel them.
     */
    var ads: List<PlayerMessage> = listOf()

    var playerListener: PlayerListener = PlayerListener()
    var adListener: AdListener = AdListener()

    fun addAdListener(listener: AdEventListener) {
        engine.addAdListener(listener)
    }

    fun addPlaybackListener(listener: AdPlaybackListener) {
        engine.addPlaybackListener(listener)
    }

    fun getSession(): AdSession = engine.getSession()

    fun initialize() {
        // Engine initialization is skipped in every state other than NOT_INITALIZED.
        if (state == AdState.NOT_INITALIZED)
            engine.initialize(model)
    }

    fun attachPlayer(player: OneVideoPlayer) {
        engine.setPlayer(player)
    }

    fun detachPlayer(player: OneVideoPlayer) {
        engine.setPlayer(null)
    }

    fun start() {
        engine.start()
    }

    fun stop() {
        engine.stop()
    }

    fun loadAdTag(tag: String) {
        engine.loadAdTag(tag)
    }

    fun trackEvent(eventName: String) {
        engine.trackEvent(eventName)
    }

    fun bindPlayer(player: OneVideoPlayer) {
        player.addListener(playerListener)
        player.addCallback(adListener)

        // NO_AD and ERROR leave the player with only its listener and callback attached.
        when (state) {
            AdState.INITIALIZED -> scheduleAds(player)
            AdState.NOT_INITALIZED, AdState.INITIALIZING -> engine.addPlaybackListener(DeferredPlayerBinding(player))
            else -> {}
        }
    }

    fun unbindPlayer(player: OneVideoPlayer) {
        // Cancelling before dropping the list stops queued midrolls from firing on a player that
        // is no longer bound.
        ads.forEach { it.cancel() }
        ads = listOf()
        player.removeCallback(adListener)
        player.removeListener(playerListener)
    }

    fun scheduleAds(player: OneVideoPlayer) {
        // Rescheduling first cancels earlier messages, so no position triggers twice.
        ads.forEach { it.cancel() }

        // Only this player type can create player messages, so other players get no midroll
        // scheduling.
        if (player !is OneVideoExoPlayer) return

        // A position of 12.5 seconds becomes a message at 12500 ms that calls triggerAdAt(12.5);
        // toLong truncates, so 3.0007 seconds becomes 3000 ms, and mapNotNull drops positions
        // where createPlayerMessage returns null.
        ads = engine
            .midrollPositions()
            .mapNotNull { position ->
                player
                    .createPlayerMessage({ triggerAdAt(position.seconds) }, Looper.getMainLooper())
                    ?.apply { setPosition((position.seconds * 1000).toLong()) }
            }

        ads.forEach { it.send() }
    }

    fun setMuted(muted: Boolean) {
        engine.setMuted(muted)
    }

    fun showAd(position: AdPosition) {
        // Only positions that have a matching section in the model are shown.
        val keyForAdPosition = position.name
        // Matches on each section's value, not its key, against the enum-style name of the
        // position.
        val hasKeyInModel = model.sections.any { corpus ->
            corpus.value == keyForAdPosition
        }
        if (state == AdState.INITIALIZED && hasKeyInModel) engine.showAd(position)
    }

    fun triggerAdAt(seconds: Float) {
        // Midroll triggers pass through the same state and model checks as direct showAd calls.
        showAd(AdPosition.MidrollPosition.of(seconds))
    }

    enum class AdState {
        NOT_INITALIZED,
        INITIALIZING,
        INITIALIZED,
        NO_AD,
        ERROR,
    }

    open inner class BaseAdListener : AdPlaybackListener

    /**
     * Created by bindPlayer before initialization and keeps the player it was given.
     */
    private inner class DeferredPlayerBinding(
        private val player: OneVideoPlayer
    ) : BaseAdListener()

    inner class PlayerListener : OneVideoPlayerListener

    inner class AdListener : OneVideoPlayer.Callback

    companion object {

        /**
         * Sits on the companion, so it switches AdLogger for every controller at once.
         */
        fun setLogging(value: Boolean) {
            AdLogger.setEnabled(value)
        }
    }
}
