/*
 * Contract for measuring lines of an Android text Layout and tracking an extra-line count.
 */
package app.text2

import android.text.Layout

interface TextLayoutMeasurer {

    fun setLineIndex(index: Int)

    fun setExtraLines(count: Int)

    fun getLineHeight(): Int

    fun setLayout(layout: Layout)

    fun getBottomOffset(offset: Float): Float

    fun hasExtraLines(): Boolean

    fun attachLayout(layout: Layout)
}
