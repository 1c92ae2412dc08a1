/*
 * Holds the results list, empty view and loading view of one search page and switches between them
 * so that at most one is visible. Each show method sets all three visibilities every time and
 * stops any scroll when the list is hidden.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.fadeIn
import com.vk.core.extensions.isHidden
import app.holder2.IdRes

internal class ResultsViewHolder(view: View) {

    val emptyView: View = view.findViewById(IdRes.searchEmptyView)

    private val loadingView: View = view.findViewById(IdRes.searchLoadingView)

    val recyclerView: RecyclerView = view.findViewById(IdRes.searchRecycler)

    fun hideAll() {
        recyclerView.apply {
            // Stopping the scroll keeps a fling from running on a list that can no longer be seen.
            visibility = View.INVISIBLE
            stopScroll()
        }
        emptyView.visibility = View.INVISIBLE
        loadingView.visibility = View.INVISIBLE
    }

    fun showRecycler() {
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.INVISIBLE
        loadingView.visibility = View.INVISIBLE
    }

    fun showLoading() {
        // Fades in only when coming from hidden, so repeated calls while loading do not restart
        // the 100 ms animation; visibility is then forced to VISIBLE below.
        if (loadingView.isHidden()) {
            loadingView.fadeIn(duration = 100L)
        }

        recyclerView.apply {
            visibility = View.INVISIBLE
            stopScroll()
        }
        emptyView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    fun showEmpty() {
        // Same rule as loading: the fade runs only on the change from hidden to shown.
        if (emptyView.isHidden()) {
            emptyView.fadeIn(duration = 100L)
        }

        recyclerView.apply {
            visibility = View.INVISIBLE
            stopScroll()
        }
        emptyView.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
    }
}
