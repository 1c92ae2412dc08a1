package com.vk.core.view.search

import android.content.Context
import android.util.AttributeSet
import com.vk.internal.core.ui.search.BaseVkSearchView

/**
 * The search field of the messenger's search panel.
 */
open class VkSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseVkSearchView(context, attrs) {

    /** Empties the query. */
    fun clearQuery() = setQuery("")
}
