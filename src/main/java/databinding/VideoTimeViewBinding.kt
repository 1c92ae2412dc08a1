/*
 * Builds the time view's content in code: position, a plain separator text and duration are added
 * to the given parent, which is the binding's root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import one.video.controls.view.OptimizedTimeView

/** The time view's content, put into [parent]: the [positionView], a "/" and the [durationView]. */
class VideoTimeViewBinding(
    private val root: ViewGroup,
    val positionView: OptimizedTimeView,
    val durationView: OptimizedTimeView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoTimeViewBinding {
            val context = inflater.context
            val positionView = OptimizedTimeView(context)
            val durationView = OptimizedTimeView(context)
            parent.addView(positionView)
            // The separator is not kept in the binding, so callers can update only the two time
            // views; added between them, it sits between them in child order.
            parent.addView(TextView(context).apply { text = " / " })
            parent.addView(durationView)
            return VideoTimeViewBinding(parent, positionView, durationView)
        }
    }
}
