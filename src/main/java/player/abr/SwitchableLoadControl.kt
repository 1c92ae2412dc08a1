/*
 * Extends LoadControl with per-video selection and a lock that callers set or clear.
 */
package player.abr

import com.google.android.exoplayer2.LoadControl
import com.vk.media.player.video.BaseVideoSource

interface SwitchableLoadControl : LoadControl {
    fun selectForVideo(source: BaseVideoSource)

    fun setSwitchLocked(lock: Boolean)

    fun unlockSwitch()
}
