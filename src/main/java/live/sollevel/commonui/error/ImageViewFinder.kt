/*
 * Each call re-runs findViewById on the held view, so a missing or non-ImageView result throws.
 */
package live.sollevel.commonui.error

import android.view.View
import android.widget.ImageView

class ImageViewFinder(private val view: View, private val id: Int) : () -> ImageView {
    override fun invoke(): ImageView {
        return view.findViewById<View>(id) as ImageView
    }
}
