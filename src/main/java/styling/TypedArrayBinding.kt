package styling

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.TypedValue

/**
 * Hands the attribute at [index] to [onColor] when it holds a colour, else its resource id to
 * [onResource]. An attribute that is not set changes nothing.
 */
fun TypedArray.bindAttribute(index: Int, onColor: (Int) -> Unit, onResource: (Int) -> Unit) {
    val value = peekValue(index) ?: return
    if (value.isColor()) onColor(value.data) else onResource(getResourceId(index, 0))
}

/**
 * Hands the attribute at [index] to [onColor] when it holds a colour, else the colour state list
 * it names to [transform]. An attribute that is not set changes nothing.
 */
@JvmName("bindColorAttribute")
fun TypedArray.bindAttribute(index: Int, onColor: (Int) -> Unit, transform: (ColorStateList) -> Unit) {
    val value = peekValue(index) ?: return
    if (value.isColor()) onColor(value.data) else getColorStateList(index)?.let(transform)
}

private fun TypedValue.isColor(): Boolean =
    type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
