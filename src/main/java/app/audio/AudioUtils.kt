/*
 * Gets the system AudioManager from a context, and holds mutable process-wide audio flags plus a
 * rows-by-columns pair that counts as empty when either value is zero.
 */
package app.audio

import android.content.Context
import android.media.AudioManager

object AudioUtils {
    @JvmStatic
    fun getAudioManager(context: Context) =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    object AudioFlags {
        var active = false
        var enabled = false
        var paused = false
    }

    open class IntPair(open var rows: Int, open var columns: Int) {
        fun isEmpty() = (rows * columns) == 0
    }
}
