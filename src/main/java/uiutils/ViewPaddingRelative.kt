package uiutils

import android.view.View

/**
 * Sets the start padding (left in left-to-right layouts), keeping the other paddings.
 */
fun View.setPaddingStart(start: Int) = setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom)

/**
 * Sets the end padding (right in left-to-right layouts), keeping the other paddings.
 */
fun View.setPaddingEnd(end: Int) = setPaddingRelative(paddingStart, paddingTop, end, paddingBottom)
