package contentscale

import android.view.View

/** A view that scales content of a known size into its own bounds. */
interface ContentScalable {
    val contentWidth: Int

    val contentHeight: Int

    /** The content size used until the content itself reports one. */
    fun setContentSize(width: Int, height: Int)

    fun asView(): View
}
