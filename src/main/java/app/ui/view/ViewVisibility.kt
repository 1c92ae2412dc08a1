/*
 * Small View helpers: only VISIBLE counts as visible, tint goes through ImageViewCompat, and
 * setVisible hides with GONE and skips writes that change nothing.
 */
package app.ui.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun ImageView.setTint(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

fun View.setVisible(show: Boolean) {
    if (show == this.isVisible()) {
        return
    } else {
        visibility = if(show) View.VISIBLE else View.GONE
    }
}
