package styles

import android.content.Context
import android.content.res.TypedArray
import one.android.tv.domain.entity.Progress

/**
 * Colours of a segmented progress bar on the TV controls: a translucent white track and buffer
 * that brighten on focus, a white progress, and the selection between the playhead and the seek
 * anchor (dimmer when seeking back). A disabled bar is drawn dimmer throughout.
 */
class ProgressColors(context: Context, attrs: TypedArray) {

    fun trackColor(enabled: Boolean, focused: Boolean): Int =
        white(if (!enabled) 0x1F else if (focused) 0x4D else 0x33)

    fun bufferColor(enabled: Boolean, focused: Boolean): Int =
        white(if (!enabled) 0x33 else if (focused) 0x80 else 0x66)

    fun progressColor(enabled: Boolean, focused: Boolean, selected: Boolean): Int =
        white(if (!enabled) 0x66 else if (focused || selected) 0xFF else 0xCC)

    fun selectionColor(progress: Progress, anchor: Progress): Int =
        white(if (anchor.value < progress.value) 0x80 else 0xB3)

    private fun white(alpha: Int): Int = (alpha shl 24) or 0xFFFFFF
}
