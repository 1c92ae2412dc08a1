package styles

import android.content.Context
import android.content.res.TypedArray

/**
 * The playhead thumb of a progress bar: a white dot.
 */
class ThumbStyle(context: Context, attrs: TypedArray) {
    val color: Int = 0xFFFFFFFF.toInt()
}
