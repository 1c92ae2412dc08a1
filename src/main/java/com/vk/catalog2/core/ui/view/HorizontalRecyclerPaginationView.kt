/*
 * Makes a paginated list for a horizontal strip. It supplies its own loading and error rows
 * through two factories held in the companion object, and inflates a horizontal RecyclerView
 * layout. The init block installs both factories on the base view. createRecyclerView reads the
 * item-animation attribute, assigns the inherited recyclerView and state, and returns the list.
 * Each error row is wired to the base view's retry listener and sized to wrap its width and fill
 * the height, so it sits inline in the strip.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import baseres.BaseAttrs
import catalogres.CatalogIds
import catalogres.CatalogLayouts
import com.vk.lists.AbstractErrorView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import listsupport.ErrorViewFactory
import listsupport.ListAttrs
import listsupport.LoadingViewFactory
import listsupport.RetryClickListener

class HorizontalRecyclerPaginationView(
    context: Context, attrs: AttributeSet
) : RecyclerPaginatedView(context, attrs) {

    /**
     * A pagination state with no extra behaviour, assigned as the initial state in
     * createRecyclerView.
     */
    class DefaultPaginationState : AbstractPaginatedView.PaginationState()

    private class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Takes any View but casts it to AbstractErrorView, so the factory must pass an error view.
     */
    private class ErrorHolder : RecyclerView.ViewHolder {
        constructor(view: View, retryListener: RetryClickListener?) : super(view) {
            (view as AbstractErrorView).setRetryClickListener(retryListener)
            // The values -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
            view.setLayoutParams(RecyclerView.LayoutParams(-2, -1))
        }
    }

    init {
        error = ERROR_VIEW_FACTORY
        holder = LOADING_VIEW_FACTORY
    }

    override fun createRecyclerView(context: Context, attrs: AttributeSet): View {
        val view = LayoutInflater.from(context).inflate(CatalogLayouts.horizontal_recycler_pagination_view, this, false)
        recyclerView = view.findViewById(CatalogIds.recycler)
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(
                BaseAttrs.list_style,
                ListAttrs.item_animations
            )
        )
        // Index 1 is the position of item_animations in the requested array, so this flag reflects
        // that attribute.
        val withDecoration = attributes.getBoolean(1, false)
        // Without the attribute set, the item animator is removed so rows change without
        // animation.
        if (!withDecoration) recyclerView.itemAnimator = null
        // Recycles the TypedArray after its only read.
        attributes.recycle()
        // The state is created here, alongside the inherited recyclerView, whenever the base view
        // builds its list.
        state = DefaultPaginationState()
        return recyclerView
    }

    companion object {
        private val LOADING_VIEW_FACTORY = object : LoadingViewFactory {

            override fun createView(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context)
                    .inflate(CatalogLayouts.horizontal_loading, parent, false)
            }

            override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
                return LoadingViewHolder(createView(context, parent))
            }

            // The two factories return different view types, so the adapter can tell loading rows
            // from error rows.
            override fun getViewType(): Int {
                return 2147483594
            }
        }
        private val ERROR_VIEW_FACTORY = object : ErrorViewFactory {

            override fun createView(context: Context, parent: ViewGroup): AbstractErrorView {
                return HorizontalListErrorView(context)
            }

            override fun createViewHolder(context: Context, parent: ViewGroup, retryListener: RetryClickListener): RecyclerView.ViewHolder {
                return ErrorHolder(createView(context, parent), retryListener)
            }

            override fun getViewType(): Int {
                return 2147483593
            }

        }
    }
}
