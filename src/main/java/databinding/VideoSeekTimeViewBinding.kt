/*
 * Builds the seek time view's content in code: an episode title and a time view are added to the
 * given parent, which becomes the binding's root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import one.video.controls.view.OptimizedTimeView
import res.R

/** The seek time view's content, put into [parent]: the [episodeTitle] (hidden at first) over the [positionView]. */
class VideoSeekTimeViewBinding(
    private val root: ViewGroup,
    val episodeTitle: TextView,
    val positionView: OptimizedTimeView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoSeekTimeViewBinding {
            val context = inflater.context
            val episodeTitle = TextView(context).apply {
                id = R.id.episodeTitle
                // GONE takes no space, so until a caller shows the title only the position is laid
                // out.
                visibility = View.GONE
            }
            val positionView = OptimizedTimeView(context)
            // Adding the title first puts it before the position in the parent's child order.
            parent.addView(episodeTitle)
            parent.addView(positionView)
            return VideoSeekTimeViewBinding(parent, episodeTitle, positionView)
        }
    }
}
