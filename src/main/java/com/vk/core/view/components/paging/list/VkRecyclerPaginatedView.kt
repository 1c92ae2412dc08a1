/*
 * Paginated list that replaces the base empty and error views with placeholder-based views, each
 * configured at creation from a PlaceholderConfig preset.
 */
package com.vk.core.view.components.paging.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.lists.AbstractErrorView
import com.vk.lists.RecyclerPaginatedView

open class VkRecyclerPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerPaginatedView(context, attrs, defStyleAttr) {

    override fun createEmptyView(context: Context, attrs: AttributeSet?): View {
        return VkEmptyView(context, attrs).apply {
            applyConfig(PlaceholderConfig.Companion.forEmpty())
        }
    }

    /**
     * The callback passed to forError calls this list's retry(). It is the only retry path, since
     * VkErrorView ignores the retry-button setter.
     */
    override fun createErrorView(context: Context, attrs: AttributeSet?): AbstractErrorView {
        return VkErrorView(context, attrs).apply {
            applyConfig(
                PlaceholderConfig.Companion.forError(context) {
                    retry()
                }
            )
        }
    }

}
