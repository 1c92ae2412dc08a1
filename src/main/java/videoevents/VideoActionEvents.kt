package videoevents

import com.vk.dratavan.VideoAction
import playback.TrackHolder

// What the user asks for on a video screen (actions of the screen, as VideoScreenController.onAction
// gets them); VideoActionHandler handles each.

/** The video quality menu of the player. */
class VideoTracksEvent(val holder: TrackHolder) : VideoAction()

/** The quality sheet of the player. */
class AudioTracksEvent(val holder: TrackHolder) : VideoAction()

/** A quality picked in the quality sheet. */
class SetTrackEvent(val holder: TrackHolder, val quality: Int) : VideoAction()

class UnsupportedEvent(val holder: TrackHolder) : VideoAction()

class FinishEvent(val holder: TrackHolder, val flag: Boolean) : VideoAction()

/** The playback speed sheet of the player. */
class SetFlagEvent(val holder: TrackHolder) : VideoAction()

/** A value for an item of the screen, handed to the item. */
class UpdateItemEvent(val item: Item, val value: Any?) : VideoAction() {
    fun interface Item {
        fun update(value: Any?)
    }
}

/** The playback mode sheet of the player. */
class SetModeEvent(val source: TrackHolder) : VideoAction()

class MuteChangeEvent(val holder: TrackHolder, val enabled: Boolean) : VideoAction()

/** The audio track sheet of the player. */
class SelectTrackEvent(val holder: TrackHolder) : VideoAction()

/** An audio track picked by its place in the holder's tracks. */
class TrackSelectEvent(val holder: TrackHolder, val index: Int) : VideoAction()

/** The options sheet of the video; [origin] and [target] are the ref and source its requests carry. */
class OptionsDialogEvent(val origin: String?, val target: String?) : VideoAction()

/** The author's notifications sheet. */
object SendEvent : VideoAction()

/** The share sheet. */
object OpenSheetEvent : VideoAction()

object RetryEvent : VideoAction()

object InfoEvent : VideoAction()

object ReloadEvent : VideoAction()

object OpenRequestEvent : VideoAction()

/** Adds the video to faves or removes it. */
object DefaultActionEvent : VideoAction()

/** Adds the video to the user's videos or an album. */
object DownloadEvent : VideoAction()

object VideoDetailsEvent : VideoAction()

object OpenVideoEvent : VideoAction()

object ShowDetailsEvent : VideoAction()

object ActionsMenuEvent : VideoAction()

object SaveEvent : VideoAction()

object OpenPlayerEvent : VideoAction()
