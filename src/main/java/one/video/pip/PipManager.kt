/*
 * Drives picture-in-picture for one activity and one player. Callers set the player and the source
 * rect hint, then enterPip asks the system to enter. setPipMode finishes entry by attaching the
 * playback listener, registering the ActionReceiver for window buttons and pushing fresh params,
 * or it tears these down on leave. Player events reach PlaybackStateController, which calls
 * updatePipParams, so the PiP window follows playback. PipSourceConfig holds the auto-enter flag
 * and source rect and turns a player into a PlaybackState, which PipParamsBuilder turns into
 * system params.
 */
package one.video.pip

import android.app.PictureInPictureParams
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import one.video.pip.control.ActionReceiver
import one.video.pip.control.PipParamsBuilder
import one.video.pip.utils.RefreshPipHolder
import one.video.player.OneVideoPlayer
import minotia.PipPlayerController
import minotia.PlaybackStateController
import pipconfig.PipSourceConfig
import pipstate.PlaybackState
import pippolicy.AutoPipPolicy
import pippolicy.Logger2

class PipManager(
    private val activity: AppCompatActivity,
    private val listener: PipListener
) {

    @set:JvmName("updatePlayer")
    private var player: OneVideoPlayer? = null
        set(newPlayer) {
            // The listener is removed before the field changes because detachPlayerListener reads
            // this property. Swapping first would leave the old player still feeding the
            // controller.
            if (field != newPlayer) {
                detachPlayerListener()
                field = newPlayer
                playerBinding.player = newPlayer
                // If the activity is already in PiP but entry setup has not run, this runs it for
                // the new player.
                resumeIfInPip()
                attachPlayerListener()
                if (isInPip) {
                    player?.let {
                        updatePipParams(pipConfig.buildPlaybackState(it))
                    }
                }
            }
        }
    private var receiver: ActionReceiver? = null
    private val pipConfig = PipSourceConfig()
    private var isEnteringPip = false

    private val playbackStateController = PlaybackStateController(
        pipConfig, this::updatePipParams
    )

    private val playerBinding = PipPlayerController()
    private val paramsBuilder = PipParamsBuilder()

    /**
     * Read live from the activity on each access, not cached.
     */
    val isInPip: Boolean
        get() = activity.isInPictureInPictureMode

    private val lifecycleObserver = LifecycleObserverImpl()

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    fun setPlayer(player: OneVideoPlayer) {
        this.player = player
    }

    fun setAutoEnter(autoEnter: Boolean) {
        if (pipConfig.isAutoEnter() != autoEnter) {
            pipConfig.setAutoEnter(autoEnter)
            if (isInPip) {
                // With no player set this returns without pushing params, but the new flag stays
                // stored in the config.
                updatePipParams(pipConfig.buildPlaybackState(player ?: return))
            }
        }
    }

    fun setSourceRect(sourceRectHint: Rect) {
        pipConfig.setSourceRect(sourceRectHint)
    }

    fun enterPip() {
        val player = player
        if (player == null) {
            listener.onPipError(
                IllegalStateException("player is null, set player before enter to pip mode")
            )
            Logger2.log("on pip mode enter failed: player is null")
            return
        }

        // Entry is refused without a source rect hint. Both precondition failures go to the
        // listener instead of throwing.
        if (pipConfig.sourceRect() == null) {
            listener.onPipError(
                IllegalStateException(
                    "source rect hint is null, set source rect hint before enter to pip mode"
                )
            )
            Logger2.log("on pip mode enter failed: source rect hint is null")
            return
        }

        // Marks an entry in progress. It is cleared by the failure path below, by onEnterSuccess
        // or by onLeft.
        isEnteringPip = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // In effect this runs only on API 31 and 32, since forceTranslucentRefresh returns
            // above S_V2.
            forceTranslucentRefresh()
        }
        try {
            activity.enterPictureInPictureMode(buildParams(pipConfig.buildPlaybackState(player)))
        } catch (exception: IllegalStateException) {
            listener.onPipError(exception)
            isEnteringPip = false
            Logger2.log("on pip mode enter failed")
            return
        }
        // Zero resource ids turn off the activity transition animation for this switch.
        activity.overridePendingTransition(0, 0)
    }

    fun setPipMode(enabled: Boolean) {
        // A leave report is ignored while the activity still says it is in PiP.
        if (!enabled && isInPip) {
            return
        }

        if (enabled) {
            // With no player set, the enter report is dropped.
            val player = player ?: return
            onEnterSuccess(pipConfig.buildPlaybackState(player))
        } else {
            onLeft()
        }
    }

    private fun buildParams(playbackState: PlaybackState): PictureInPictureParams {
        return paramsBuilder.build(
            activity = activity,
            state = playbackState,
        )
    }

    private fun onEnterSuccess(playbackState: PlaybackState) {
        applyRefreshHack(playbackState)
        attachPlayerListener()
        registerReceiver()
        activity.lifecycle.addObserver(lifecycleObserver)
        updatePipParams(playbackState)
        listener.onPipEntered()
        isEnteringPip = false
        Logger2.log("on pip mode enter success")
    }

    private fun onLeft() {
        release()
        listener.onPipLeft()
        isEnteringPip = false
        Logger2.log("on pip mode left")
    }

    // Briefly changes the aspect ratio by 1% and restores it so the PiP window gets redrawn.
    private fun applyRefreshHack(playbackState: PlaybackState) {

        // The refresh runs only when RefreshPolicy allows it for this activity and AutoPipPolicy
        // reports playing, buffering, audio-only or completed.
        if (RefreshPolicy.shouldRefresh(activity) &&
            (
                (AutoPipPolicy.isPlaying() || AutoPipPolicy.isBuffering()) ||
                    AutoPipPolicy.isAudioOnly() ||
                    AutoPipPolicy.isCompleted(activity)
                )
        ) {
            // refreshPending is set here and not cleared in this class, so while it stays set,
            // later entries skip the refresh.
            if (!RefreshPipHolder.refreshPending) {
                RefreshPipHolder.refreshPending = true
                val originalSize = playbackState.videoSize
                var aspectRatioChangeSize: Size = originalSize
                // The longer side grows by one hundredth, using integer division. For example,
                // 1920x1080 becomes 1939x1080 and 1080x1920 becomes 1080x1939. A square 1000x1000
                // takes the else branch and becomes 1000x1010.
                if (originalSize.width > originalSize.height) {
                    aspectRatioChangeSize = Size(
                        /* width = */ originalSize.width + (originalSize.width / 100),
                        /* height = */ originalSize.height
                    )
                } else {
                    aspectRatioChangeSize = Size(
                        /* width = */ originalSize.width,
                        /* height = */ originalSize.height + (originalSize.height / 100)
                    )
                }
                updatePipParams(
                    playbackState.copy(
                        videoSize = aspectRatioChangeSize
                    )
                )
                updatePipParams(playbackState)
            }
        }
    }

    private fun registerReceiver() {
        // Registration happens only once. receiver stays non-null until unregisterReceiver, and
        // resumeIfInPip treats null as entry setup not done.
        if (receiver == null) {
            val actionReceiver = ActionReceiver(playerBinding)
            receiver = actionReceiver
            ContextCompat.registerReceiver(
                activity,
                actionReceiver,
                IntentFilter(ActionReceiver.intentAction),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    private fun release() {
        // Undoes the listener, receiver and observer setup from onEnterSuccess. It runs both on
        // leaving PiP and on activity destroy.
        detachPlayerListener()
        unregisterReceiver()
        removeLifecycleObserver()
    }

    private fun removeLifecycleObserver() {
        activity.lifecycle.removeObserver(lifecycleObserver)
    }

    fun detachPlayerListener() {
        player?.removeListener(playbackStateController)
    }

    fun attachPlayerListener() {
        player?.addListener(playbackStateController)
    }

    private fun unregisterReceiver() {
        receiver?.let { activity.unregisterReceiver(receiver) }
        receiver = null
    }

    private fun resumeIfInPip() {
        // A null receiver means onEnterSuccess has not run for this PiP session, for example when
        // a player is set after the window has already opened.
        if (isInPip && receiver == null) {
            val player = player ?: return
            onEnterSuccess(pipConfig.buildPlaybackState(player))
        }
    }

    private fun updatePipParams(playbackState: PlaybackState) {
        try {
            // A finishing activity gets no update. Any exception is logged and swallowed, so a
            // failed update never reaches PlaybackStateController or the other callers.
            if (!activity.isFinishing) {
                activity.setPictureInPictureParams(buildParams(playbackState))
            }
        } catch (exception: Exception) {
            Logger2.log("failed to update playback state for pip")
        }
    }

    private fun forceTranslucentRefresh() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return
        }
        activity.setTranslucent(false)
        activity.setTranslucent(true)
    }

    private inner class LifecycleObserverImpl : DefaultLifecycleObserver {
        /**
         * Destroy releases the listener, receiver and observer even if PiP was never left.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            release()
        }
    }
}
