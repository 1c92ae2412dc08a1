/*
 * Fades two views in and a third view out as a RecyclerView scrolls, based on a running total of
 * vertical scroll. The init block sets the starting state: the first two views are hidden and the
 * third is shown. Within the first fadeDistance, alpha changes linearly. Past it, the first two
 * views are fully opaque and the third is hidden.
 */
package app.ui.popup

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.vk.core.extensions.dp
import com.vk.core.extensions.hide
import com.vk.core.extensions.show

class ScrollFadeListener(
    val primaryView: View,
    val secondaryView: View,
    val tertiaryView: View? = null
) : RecyclerView.OnScrollListener() {
    /**
     * Accumulates dy from every onScrolled call and is never reset by this class.
     */
    var scrolledDistance = 0

    init {
        primaryView.hide()
        secondaryView.hide()
        tertiaryView?.show()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledDistance += dy
        if (scrolledDistance > fadeDistance) {
            primaryView.also {
                it.alpha = 1f
                it.show()
            }
            secondaryView.also {
                it.alpha = 1f
                it.show()
            }
            tertiaryView?.hide()
        } else if (scrolledDistance > 0) {
            // If fadeDistance were 32 px, 8 px of scroll would give 0.25, putting the first two
            // views at alpha 0.25 and the third at 0.75.
            val scrolledToFadeDistanceFraction = scrolledDistance.toFloat() / fadeDistance.toFloat()
            primaryView.also {
                it.alpha = scrolledToFadeDistanceFraction
                it.show()
            }
            secondaryView.also {
                it.alpha = scrolledToFadeDistanceFraction
                it.show()
            }
            tertiaryView?.also {
                it.alpha = 1f - scrolledToFadeDistanceFraction
                it.show()
            }
        } else {
            // A total of zero or below restores the initial state, with the third view fully
            // opaque.
            primaryView.hide()
            secondaryView.hide()
            tertiaryView?.also {
                it.alpha = 1f
                it.show()
            }
        }
    }

    companion object {
        val fadeDistance = 16.dp
    }
}
