package one.video.pip

import android.app.Activity
import android.os.Build

/**
 * Whether the pip window needs the aspect ratio refresh to be redrawn: on Android 12 (S and S_V2),
 * in pip.
 */
object RefreshPolicy {

    fun shouldRefresh(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
            activity.isInPictureInPictureMode
}
