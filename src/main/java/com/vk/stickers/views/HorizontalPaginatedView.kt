/*
 * Swaps the list inside a RecyclerPaginatedView for a NestedScrollableRecyclerView, paired with a
 * fresh RecyclerDelegate. The rest of the paginated container is built as in the base class.
 */
package com.vk.stickers.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.core.view.NestedScrollableRecyclerView
import com.vk.lists.RecyclerPaginatedView

class HorizontalPaginatedView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerPaginatedView(context, attrs, defStyleAttr) {

    override fun createRecyclerView(context: Context, attrs: AttributeSet?): View {
        // The same instance is stored in the inherited field and returned as the view to host.
        recyclerView = NestedScrollableRecyclerView(context, attrs)
        recyclerDelegate = RecyclerDelegate()
        return recyclerView
    }
}
