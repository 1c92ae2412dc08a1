/*
 * Holds one search page's list, placeholder and progress views, and switches between two display
 * states. Both states hide the list and progress and halt any ongoing scroll; show leaves the
 * placeholder visible and hide leaves it invisible.
 */
package com.vk.im.ui.components.msg_search.vc

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.vk.core.extensions.fadeIn
import androidx.core.view.isInvisible

class PageHolder(root: View) {
    val recycler = root.findViewById<RecyclerView>(R.id.recycler)
    val placeholder = root.findViewById<View>(R.id.placeholder)
    val progress = root.findViewById<View>(R.id.progress)

    fun show() {
        // Only a placeholder that is INVISIBLE gets the 100 ms fade; one that is GONE just
        // appears.
        if (placeholder.isInvisible) {
            placeholder.fadeIn(duration = 100L)
        }
        recycler.visibility = View.INVISIBLE
        recycler.stopScroll()
        placeholder.visibility = View.VISIBLE
        progress.visibility = View.INVISIBLE
    }

    fun hide() {
        recycler.visibility = View.INVISIBLE
        recycler.stopScroll()
        placeholder.visibility = View.INVISIBLE
        progress.visibility = View.INVISIBLE
    }
}
