package msgcomponents

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Builds the content of a message screen into the containers it is given and follows the
 * screen's lifecycle.
 */
class ContentPresenter(private val context: Context) {
    private val views = mutableListOf<View>()
    var isResumed = false
        private set

    /** A new content view for [parent]; the caller adds it there. */
    fun createView(parent: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(parent?.context ?: context).also { views += it }

    fun destroyView() {
        views.clear()
    }

    fun pause() {
        isResumed = false
    }

    fun resume() {
        isResumed = true
    }

    fun destroy() {
        isResumed = false
        views.clear()
    }
}
