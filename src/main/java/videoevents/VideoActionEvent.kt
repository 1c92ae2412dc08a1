package videoevents

import playback.TrackHolder

/** What the user asks for on a video screen; VideoActionHandler handles each. */
interface VideoActionEvent

/** The video quality menu of the player. */
class VideoTracksEvent(val holder: TrackHolder) : VideoActionEvent

/** The quality sheet of the player. */
class AudioTracksEvent(val holder: TrackHolder) : VideoActionEvent

/** A quality picked in the quality sheet. */
class SetTrackEvent(val holder: TrackHolder, val quality: Int) : VideoActionEvent

class UnsupportedEvent(val holder: TrackHolder) : VideoActionEvent

class FinishEvent(val holder: TrackHolder, val flag: Boolean) : VideoActionEvent

/** The playback speed sheet of the player. */
class SetFlagEvent(val holder: TrackHolder) : VideoActionEvent

/** A value for an item of the screen, handed to the item. */
class UpdateItemEvent(val item: Item, val value: Any?) : VideoActionEvent {
    fun interface Item {
        fun update(value: Any?)
    }
}

/** The playback mode sheet of the player. */
class SetModeEvent(val source: TrackHolder) : VideoActionEvent

class MuteChangeEvent(val holder: TrackHolder, val enabled: Boolean) : VideoActionEvent

/** The audio track sheet of the player. */
class SelectTrackEvent(val holder: TrackHolder) : VideoActionEvent

/** An audio track picked by its place in the holder's tracks. */
class TrackSelectEvent(val holder: TrackHolder, val index: Int) : VideoActionEvent

/** The options sheet of the video; [origin] and [target] are the ref and source its requests carry. */
class OptionsDialogEvent(val origin: String?, val target: String?) : VideoActionEvent

/** The author's notifications sheet. */
object SendEvent : VideoActionEvent

/** The share sheet. */
object OpenSheetEvent : VideoActionEvent

object RetryEvent : VideoActionEvent

object InfoEvent : VideoActionEvent

object ReloadEvent : VideoActionEvent

object OpenRequestEvent : VideoActionEvent

/** Adds the video to faves or removes it. */
object DefaultActionEvent : VideoActionEvent

/** Adds the video to the user's videos or an album. */
object DownloadEvent : VideoActionEvent

object VideoDetailsEvent : VideoActionEvent

object OpenVideoEvent : VideoActionEvent

object ShowDetailsEvent : VideoActionEvent

object ActionsMenuEvent : VideoActionEvent

object SaveEvent : VideoActionEvent

object OpenPlayerEvent : VideoActionEvent
