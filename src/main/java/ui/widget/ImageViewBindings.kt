/*
 * Shows a drawable resource in an ImageView, treating null and 0 as no image, which clears the
 * drawable and collapses the view to GONE.
 */
package ui.widget

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

object ImageViewBindings {
    fun setImageResourceOrHide(
        img: ImageView,
        @DrawableRes res: Int?
    ) {
        if (res != null && res != 0) {
            img.setImageResource(res)
            img.visibility = View.VISIBLE
        } else {
            img.setImageDrawable(null)
            img.visibility = View.GONE
        }
    }
}
