/*
 * Coordinates audio focus for autoplay video around one current player. Making a player current
 * requests focus, and pausing it abandons focus 500 ms later. Focus callbacks pause, duck, mute or
 * resume that player through the shared volumeDucked and playRequested flags: loss callbacks set
 * them, onGain reads them, and both are then cleared. start() must run before muteSettings or
 * audioFocus are touched, and setCurrentPlayer and hasAudioFocus call it for that reason. Activity
 * pauses, activity resumes and headset unplugs also change the feed mute state.
 */
package com.vk.dratavan.autoplay

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.vk.audiofocus.AudioFocusController
import com.vk.audiofocus.AudioFocusManager
import com.vk.core.util.AppContextHolder
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import com.vk.dratavan.pip.VideoPipStateHolder

object AutoPlayFocusManager : ActivityLifecycleCallbacksAdapter(), AudioFocusController.AudioFocusListener {

    private var initialized: Boolean = false
    private lateinit var muteSettings: FeedMuteSettings
    /**
     * Null means no ducking since the flags were last cleared. onDuck sets it, and onGain restores
     * the volume only when it is non-null.
     */
    private var volumeDucked: Boolean? = null
    /**
     * Set only by a transient loss that paused the player. onGain resumes playback when it is
     * non-null, onPlayerPaused keeps the focus while it is set, and isFocusOwner requires it to be
     * true.
     */
    private var playRequested: Boolean? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var audioFocus: AudioFocusController
    private val headsetReceiver = HeadsetPlugReceiver()
    private var currentPlayer: AutoPlayController? = null
    /**
     * Level that onGain restores players to. The setter is private and nothing here assigns it, so
     * it stays 1f.
     */
    var volume = 1f
        private set
    private val muteInFeedRunnable = Runnable {
        doMuteInFeed()
    }
    private val releaseFocusRunnable = Runnable {
        doReleaseFocus()
    }

    /**
     * When the player changes, flags left by the previous player are cleared. lastEventTime is
     * also reset, so headset broadcasts arriving within the next second are ignored. requestFocus
     * also cancels any pending delayed release.
     */
    fun setCurrentPlayer(player: AutoPlayController) {
        logState("ensurePlayingNow")
        start()
        if (player != currentPlayer) {
            clearFocusFlags()
            headsetReceiver.lastEventTime = SystemClock.elapsedRealtime()
        }
        currentPlayer = player
        requestFocus()
    }

    /**
     * Events from a player that is not current are ignored. If no transient loss is pending, focus
     * is released after 500 ms and the player stops being current. After a transient loss the
     * player is kept, so onGain can resume it.
     */
    fun onPlayerPaused(player: AutoPlayController) {
        if (player != currentPlayer) return
        logState("handlePause")
        if (player.isReleased) {
            muteSettings.muteInFeed = true
        }

        if (playRequested == null) {
            releaseFocusDelayed()
            currentPlayer = null
        }
    }

    /**
     * Runs its body only once because of the initialized guard, so arguments passed after the
     * first call have no effect. applicationContext must be an Application, or the cast fails.
     */
    fun start(
        context: Context = AppContextHolder.context,
        muteSettings: FeedMuteSettings = FeedMuteSettings,
        audioFocus: AudioFocusController = AudioFocusManager(context)
    ) {
        if (initialized) return

        this@AutoPlayFocusManager.audioFocus = audioFocus
        this@AutoPlayFocusManager.muteSettings = muteSettings

        audioFocus.addListener(this@AutoPlayFocusManager)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            this@AutoPlayFocusManager
        )
        context.registerReceiver(
            headsetReceiver,
            IntentFilter(Intent.ACTION_HEADSET_PLUG)
        )

        initialized = true
    }

    fun doMuteInFeed() {
        logState("muteInFeedCmd.doMute")
        muteSettings.muteInFeed = true
    }

    fun doReleaseFocus() {
        logState("releaseFocusCmd.doRelease")
        audioFocus.abandonFocus()
    }

    private fun logState(msg: String) {
        val fullscreen = currentPlayer?.isInitialized
        val volume = currentPlayer?.volume
        val muteInFeed = FeedMuteSettings.muteInFeed
        // Строка состояния собирается, но никуда не выводится
        "$currentPlayer, fullscreen=$fullscreen, volume=$volume, muteInFeed=$muteInFeed -- $msg"
    }

    /** Whether [player] is the player that holds (or last asked for) the audio focus. */
    fun focusOwner(player: AutoPlayController): Boolean = player == currentPlayer

    /**
     * Calls start first because it can be reached before any player has been made current, while
     * audioFocus is still uninitialized.
     */
    fun hasAudioFocus(): Boolean {
        start()
        return audioFocus.hasFocus()
    }

    /**
     * Mutes the feed and marks playRequested so the next onGain resumes the paused player.
     */
    override fun onLossTransient() {
        logState("onAudioFocusLossTransient")
        currentPlayer?.let {
            muteSettings.muteInFeed = true
            playRequested = true
            it.pause()
            it.setPlaybackCallback(AutoPlayState.FocusLossState.TransientFocusLoss)
        }
    }

    /**
     * Volume choice: a preparing player gets 0f when clipFeedMute is set, and an uninitialized one
     * gets 0f when muteInFeed is set. Otherwise the player gets volume. For example, an
     * initialized player after ducking goes back to 1f.
     */
    override fun onGain() {
        logState("onAudioFocusGain, volume=$volumeDucked, play=$playRequested")
        val player = currentPlayer ?: return

        if (volumeDucked != null) {
            val volume = if (player.isPreparing) {
                if (muteSettings.clipFeedMute) 0f else this@AutoPlayFocusManager.volume
            } else if (!player.isInitialized) {
                if (muteSettings.muteInFeed) 0f else this@AutoPlayFocusManager.volume
            } else {
                this@AutoPlayFocusManager.volume
            }

            player.volume = volume
        }

        if (playRequested != null) {
            player.play()
        }
        player.setPlaybackCallback(AutoPlayState.FocusGainedState)
        clearFocusFlags()
    }

    /**
     * Lowers any audible volume to 0.2f, so 0.7f becomes 0.2f, while a muted player stays at 0f
     * and is not unmuted by ducking.
     */
    override fun onDuck() {
        logState("onAudioFocusLossTransientCanDuck")
        currentPlayer?.let {
            volumeDucked = true
            it.volume = if (it.volume > 0f) 0.2f else 0f
            it.setPlaybackCallback(AutoPlayState.FocusLossState.DuckedFocusLoss)
        }
    }

    /**
     * An initialized player is paused, and any other player is muted. The flags are then cleared,
     * so a later onGain neither resumes playback nor restores the volume.
     */
    override fun onLoss() {
        logState("onAudioFocusLoss")
        currentPlayer?.let { audioPlayer ->
            if (audioPlayer.isInitialized) {
                audioPlayer.pause()
            } else {
                muteSettings.muteInFeed = true
                audioPlayer.volume = 0f
            }
            audioPlayer.setPlaybackCallback(AutoPlayState.FocusLossState.PermanentFocusLoss)
        }

        clearFocusFlags()
    }

    /**
     * Mutes the feed one second after an activity pauses, unless picture-in-picture is active and
     * should keep its sound.
     */
    override fun onActivityPaused(activity: Activity) {
        logState("onActivityPaused")
        if (!VideoPipStateHolder.instance.isPipActive) {
            mainHandler.postDelayed(muteInFeedRunnable, 1000L)
        }
    }

    /**
     * A resume within that second cancels the pending mute, so moving between activities does not
     * mute the feed.
     */
    override fun onActivityResumed(activity: Activity) {
        logState("onActivityResumed")
        mainHandler.removeCallbacks(muteInFeedRunnable)
    }

    /**
     * Stricter than focusOwner: it needs the same instance and a pending resume from a transient
     * loss.
     */
    fun isFocusOwner(player: AutoPlayController): Boolean {
        return playRequested == true && player === currentPlayer
    }

    /**
     * Removing the runnable first keeps at most one release pending and restarts the 500 ms wait
     * on repeated pauses.
     */
    private fun releaseFocusDelayed() {
        logState("releaseFocusDelayed")
        mainHandler.removeCallbacks(releaseFocusRunnable)
        mainHandler.postDelayed(releaseFocusRunnable, 500L)
    }

    /**
     * Cancelling a pending release keeps a player that becomes current within 500 ms from losing
     * the focus it just asked for.
     */
    private fun requestFocus() {
        logState("requestFocus")
        mainHandler.removeCallbacks(releaseFocusRunnable)
        audioFocus.requestFocus()
    }

    private fun clearFocusFlags() {
        volumeDucked = null
        playRequested = null
    }

    /**
     * After an unplug, a visible player is muted. Initialized players are paused and get
     * clearSurface, others get volume 0.
     */
    private fun reapplyVolume() {
        val player = currentPlayer
        // A null current player fails the == true check, so nothing happens.
        if (player?.isVisible == true) {
            muteSettings.muteInFeed = true

            if (currentPlayer?.isInitialized == true) {
                currentPlayer?.pause()
                currentPlayer?.clearSurface()
            } else {
                currentPlayer?.volume = 0f
            }
        }
    }

    /**
     * lastEventTime is only set by setCurrentPlayer, so broadcasts are ignored only during the
     * first second after a player switch.
     */
    private class HeadsetPlugReceiver : BroadcastReceiver() {

        var lastEventTime = 0L

        override fun onReceive(context: Context, intent: Intent) {
            val ts = SystemClock.elapsedRealtime()
            if (ts - lastEventTime > 1000L) {
                if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                    // In ACTION_HEADSET_PLUG, a state of 0 means unplugged. A missing extra yields
                    // -1 and is ignored.
                    if (intent.getIntExtra("state", -1) == 0) {
                        reapplyVolume()
                    }
                }
            }
        }
    }
}
