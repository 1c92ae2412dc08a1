/*
 * Shows a titled row of recommendation items in a horizontally scrolling list, with shimmer in
 * place of the title while data loads. The outer holder sets up the inner RecyclerView with
 * ActionsAdapter once. After that, bindState switches between the loading shimmer and the title
 * and pushes the item list into the adapter. ActionsAdapter builds an ActionItemHolder in
 * onCreateViewHolder and passes it the shared MenuActionListener, and each ActionItemHolder
 * switches between a loaded recommendation and a shimmering placeholder.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bridges.AnalyticsLogger
import browser.Ids
import browser.Layouts
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.themeColor
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import design.Drawables

internal class ActionsListHolder(
    listener: MenuActionListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(Layouts.menuRecommendations, parent, false)) {

    private val adapter = ActionsAdapter(listener)
    /**
     * Both views are looked up once in the inflated row; bindState switches their visibility on
     * every bind.
     */
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(Ids.shimmer)
    private val titleView: TextView = itemView.findViewById(Ids.title)

    init {
        val recyclerView: RecyclerView = itemView.findViewById(Ids.recycler)
        recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Both colours come from theme attributes, so the shimmer follows the current theme.
        shimmerLayout.setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setBaseAlpha(0f)
                .setBaseColor(shimmerLayout.context.themeColor(resources.ThemeAttrs.shimmerBaseColor))
                .setHighlightColor(shimmerLayout.context.themeColor(resources.ThemeAttrs.shimmerHighlightColor))
                .setHighlightAlpha(1f)
                .build()
        )
        // isCompact is read only here, at construction; a holder built in one mode keeps that
        // background and hidden divider when rebound.
        if (listener.isCompact) {
            itemView.findViewById<ConstraintLayout>(Ids.container).setBackgroundResource(Drawables.compactBackground)
            ViewExtensions.hide(itemView.findViewById(Ids.divider))
        }
    }

    fun bindState(state: MenuAction.RecommendationsAction) {
        // A null title means the data is still loading, so the shimmer runs where the title would
        // be.
        if (state.title == null) {
            titleView.isVisible = false
            shimmerLayout.isVisible = true
            shimmerLayout.startShimmer()
        } else {
            shimmerLayout.stopShimmer()
            shimmerLayout.isVisible = false
            // The title is made visible here and hidden again while loading.
            titleView.isVisible = true
            titleView.text = state.title
        }
        // List equality compares contents, so an equal list (for example, a new list holding the
        // same items) skips the full notifyDataSetChanged rebind.
        if (state.data != adapter.getItems()) {
            adapter.setItems(state.data)
            adapter.notifyDataSetChanged()
        }
    }

    private class ActionsAdapter(
        private val listener: MenuActionListener,
    ) : RecyclerView.Adapter<ActionItemHolder>() {

        /**
         * Starts empty, so the inner list shows nothing until the first bindState.
         */
        private var items = emptyList<MenuRecommendationItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemHolder =
            ActionItemHolder(listener, LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: ActionItemHolder, position: Int) {
            holder.bindItem(items[position])
        }

        override fun getItemCount(): Int = items.size

        fun getItems(): List<MenuRecommendationItem> = items

        /**
         * Only swaps the reference; the caller must notify the adapter, as bindState does.
         */
        fun setItems(newItems: List<MenuRecommendationItem>) {
            items = newItems
        }
    }

    private class ActionItemHolder(
        private val listener: MenuActionListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(inflater.inflate(Layouts.menuRecommendationItem,
        parent,
        false)) {

        private lateinit var imageController: VKImageController<View>
        private val textView: TextViewEllipsizeEnd = itemView.findViewById(Ids.recommendationTitle)
        private val shimmerView: ShimmerFrameLayout = itemView.findViewById(Ids.shimmer)
        private val placeholderView: VKPlaceholderView = itemView.findViewById(Ids.recommendationIcon)
        /**
         * The last item bound to this holder, replaced on each bindItem.
         */
        private var item: MenuRecommendationItem? = null

        init {
            // Holder creation always ends in a NullPointerException here.
            AnalyticsLogger.imageControllerFactory()
            throw NullPointerException()
        }

        fun bindItem(item: MenuRecommendationItem) {
            this.item = item
            // Recommendations hide the shimmer and show the icon and title; placeholders do the
            // reverse and keep shimmering. An item of neither type leaves the views as the
            // previous bind set them.
            if (item is MenuRecommendationItem.Recommendation) {
                textView.isVisible = true
                placeholderView.isVisible = true
                shimmerView.isVisible = false
                imageController.load(item.iconUrl, VKImageController.ImageParams(16f))
                textView.setText(item.title, null, false)
                shimmerView.stopShimmer()
            } else if (item is MenuRecommendationItem.Placeholder) {
                shimmerView.isVisible = true
                shimmerView.startShimmer()
                shimmerView.invalidate()
                textView.isVisible = false
                placeholderView.isVisible = false
            }
        }
    }
}
