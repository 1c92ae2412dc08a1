/*
 * Sends timestamped player and controller debug lines to event tracking, but only while the smart
 * TV player logging toggle is on. Each public log method checks isEnabled. It then builds a
 * LogMessage from currentTimestamp and a fixed phrase with the given ids, and passes it to
 * sendLog. sendLog turns the message into one PLAYER.LOG event whose single parameter is keyed by
 * this instance's sessionId, so lines from one logger share that key. Apart from the toggle and
 * the session id the class keeps no state, so the methods can be called in any order.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.movika.sdk.base.logic.UuidGenerator
import com.vk.core.util.LazyUtils
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import java.util.Calendar

class PlayerLogger {

    /**
     * Delegated to LazyUtils.lazyNone with PlayerLoggingToggle as initializer, so the feature
     * toggle is queried on first read rather than at construction.
     */
    private val loggingEnabled by LazyUtils.lazyNone(PlayerLoggingToggle)
    /**
     * Created once per PlayerLogger, so a new logger instance starts a new parameter key for all
     * its events.
     */
    private val sessionId = UuidGenerator().nextId()

    /**
     * Hash arguments are strings chosen by the caller and are written as given after hashCode:.
     */
    fun logCreatePlayer(playerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Create player hashCode:$playerHash",
            ),
        )
    }

    fun logControllerReady(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller ready hashCode:$controllerHash",
            ),
        )
    }

    /**
     * Controller lines follow one pattern: a fixed phrase, then vid: and hashCode:, for example
     * "Controller initialized vid:42 hashCode:7f3a".
     */
    fun logControllerInitialized(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller initialized vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logControllerPlay(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller play vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logControllerStartPrepare(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller start prepare vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logControllerStopPrepare(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller stop prepare vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    /**
     * logInitPlayerFeature and logOpenPlayerFeature differ only in the leading phrase; both take a
     * single hash.
     */
    fun logInitPlayerFeature(hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Initialize player feature hashCode:$hashCode",
            ),
        )
    }

    fun logControllerPlayEnded(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller play ended vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    /**
     * The debug text follows "Lifecycle " unchanged, so its format is up to the caller.
     */
    fun logLifecycle(debugMessage: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Lifecycle $debugMessage",
            ),
        )
    }

    fun logOpenPlayerFeature(hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Open player feature hashCode:$hashCode",
            ),
        )
    }

    /**
     * logControllerStop and logControllerDestroy carry the same fields; only the phrase tells them
     * apart.
     */
    fun logControllerStop(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller stop vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logStartInitVideo(videoId: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Start init video vid:$videoId",
            ),
        )
    }

    /**
     * Shares the "Controller finish" prefix with logControllerFinishAction, whose lines can be
     * told apart by their vid: and action: fields.
     */
    fun logControllerFinish(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller finish hashCode:$controllerHash",
            ),
        )
    }

    fun logControllerFinishAction(videoId: String, action: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller finish vid:$videoId action:$action hashCode:$controllerHash",
            ),
        )
    }

    /**
     * host is written as given, between vid: and hashCode:.
     */
    fun logControllerSourcePlay(videoId: String, host: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller source play vid:$videoId host:$host hashCode:$controllerHash",
            ),
        )
    }

    fun logClosePlayer(playerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Close player hashCode:$playerHash",
            ),
        )
    }

    fun logControllerDestroy(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller destroy vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    /**
     * Both search methods log the current video, not the one found; next and prev differ only in
     * that word.
     */
    fun logSearchNextContent(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller search next content, current vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logSearchPrevContent(videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller search prev content, current vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    /**
     * screenNumber is written under the label index:, and logPlayContentOff matches except for on
     * and off.
     */
    fun logPlayContentOn(screenNumber: Int, videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Play content on index:$screenNumber vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    fun logPlayContentOff(screenNumber: Int, videoId: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Play content off index:$screenNumber vid:$videoId hashCode:$controllerHash",
            ),
        )
    }

    /**
     * Logs "Create controller", while onControllerCreated logs "Controller created"; a search for
     * one phrase will not find the other.
     */
    fun logCreateController(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Create controller hashCode:$controllerHash",
            ),
        )
    }

    fun logClickPlayPause(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller click playPause hashCode:$controllerHash",
            ),
        )
    }

    fun logReloadSucceeded(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller success reload content hashCode:$controllerHash",
            ),
        )
    }

    fun logReloadFailed(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller failed reload content hashCode:$controllerHash",
            ),
        )
    }

    /**
     * logError and onError produce the same "Error " line, so the tracked text does not show which
     * one was called.
     */
    fun logError(debugMessage: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Error $debugMessage",
            ),
        )
    }

    /**
     * Every log method checks this itself, but sendLog does not, so a direct sendLog call is
     * tracked even with the toggle off.
     */
    fun isEnabled() = loggingEnabled

    /**
     * Example: LogMessage("T", "Close player hashCode:1") is tracked as event PLAYER.LOG for
     * tracker MyTracker, with sessionId mapped to "T___Close player hashCode:1".
     */
    fun sendLog(logMessage: LogMessage) {
        val stringLog = logMessage.toString()
        if (stringLog.isEmpty()) return
        EventTracking.track(
            Event.builder()
                .addTracker("MyTracker")
                .name("PLAYER.LOG")
                .addParam(sessionId, stringLog)
                .build(),
        )
    }

    /**
     * Logs the destruction of the player presenter, a separate line from logControllerDestroy.
     */
    fun onDestroy(hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Destroy player presenter hashCode:$hashCode",
            ),
        )
    }

    fun onLoadStart(hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Load content source hashCode:$hashCode",
            ),
        )
    }

    /**
     * contentKey appears under key:, the same label used by onNext, onPrevious, onSwitchRequested,
     * onSwitched and onControllerAction.
     */
    fun onContentSelected(contentKey: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Content selected key:$contentKey",
            ),
        )
    }

    fun onError(error: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Error $error",
            ),
        )
    }

    /**
     * onNext names the key the move starts after, and onPrevious the key it goes back before.
     */
    fun onNext(contentKey: String, hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Next after key:$contentKey hashCode:$hashCode",
            ),
        )
    }

    fun onPrevious(contentKey: String, hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Previous before key:$contentKey hashCode:$hashCode",
            ),
        )
    }

    /**
     * Requested lines carry the source controller hash after "from", and switched lines carry the
     * target hash after "to", for the same index and key.
     */
    fun onSwitchRequested(index: Int, contentKey: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Switch requested index:$index key:$contentKey from hashCode:$controllerHash",
            ),
        )
    }

    fun onSwitched(index: Int, contentKey: String, controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Switched index:$index key:$contentKey to hashCode:$controllerHash",
            ),
        )
    }

    fun onControllerCreated(controllerHash: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller created hashCode:$controllerHash",
            ),
        )
    }

    /**
     * The action text comes right after "Controller action", before key: and hashCode:.
     */
    fun onControllerAction(contentKey: String, action: String, hashCode: String) {
        if (!isEnabled()) return
        sendLog(
            logMessage = LogMessage(
                timestamp = currentTimestamp(),
                message = "Controller action $action key:$contentKey hashCode:$hashCode",
            ),
        )
    }

    /**
     * Takes the current moment from Calendar and passes it to format2 with a pattern down to
     * milliseconds, so lines logged within the same second can still be ordered.
     */
    fun currentTimestamp(): String {
        return com.vk.tv.utils.format2(
            Calendar.getInstance().time,
            "dd-MM-yyyy HH:mm:ss.SSS",
        )
    }

    /**
     * toString joins the two fields with three underscores, and sendLog tracks that string; equals
     * and hashCode stay the generated ones over both fields.
     */
    data class LogMessage(
        val timestamp: String,
        val message: String,
    ) {
        override fun toString(): String {
            return "${timestamp}___$message"
        }
    }

    /**
     * Implements () -> Boolean so the object itself can serve as the lazy initializer; each invoke
     * asks FeatureToggles for FEATURE_SMART_TV_LOGGING_PLAYER.
     */
    private object PlayerLoggingToggle : () -> Boolean {
        override operator fun invoke(): Boolean {
            return FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_LOGGING_PLAYER)
        }
    }
}
