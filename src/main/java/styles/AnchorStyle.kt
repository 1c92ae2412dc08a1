package styles

import android.content.Context
import android.content.res.TypedArray

/**
 * The seek anchor's marker on a progress bar: a white ring around a dark centre.
 */
class AnchorStyle(context: Context, attrs: TypedArray) {
    val primaryColor: Int = 0xFFFFFFFF.toInt()
    val secondaryColor: Int = 0xFF000000.toInt()
}
