package music.sheet

import android.app.Activity
import bottomsheet.MusicBottomSheetListener
import com.vk.dto.music.MusicTrack
import com.vk.music.bottomsheets.MusicBottomSheetLaunchPoint
import com.vk.music.common.MusicPlaybackLaunchContext

/**
 * Launches a bottom sheet for a music track.
 */
interface MusicBottomSheetLauncher {
    /**
     * Shows the bottom sheet.
     */
    fun launchMusicTrackBottomSheet(
        activity: Activity,
        launchPoint: MusicBottomSheetLaunchPoint,
        track: MusicTrack,
        context: MusicPlaybackLaunchContext = MusicPlaybackLaunchContext.DEFAULT,
        listener: MusicBottomSheetListener? = null,
        isDismissible: Boolean = false,
        isExpanded: Boolean = false
    )
}
