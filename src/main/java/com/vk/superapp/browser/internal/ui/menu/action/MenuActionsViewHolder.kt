/*
 * Shows the menu's recommendations section as a horizontally scrolling list, with a shimmer in
 * place of the title while it loads. The outer holder inflates the section, attaches a private
 * adapter to the inner RecyclerView and, on each bind, switches between shimmer and title and
 * passes a changed list to the adapter. The adapter builds one ActionItemViewHolder per row. Each
 * row shows an app icon and title for a RecommendationAction or a shimmer for a LoadingAction, and
 * sends taps to contract.onActionClick with the item it was last bound to.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import app.superapp.ui.RippleDrawables
import app.ui3.getAttrColor
import com.vk.core.extensions.hide
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.view.shimmer.ShimmerFrameLayout
import res.AttrRes
import res.DrawableRes
import res.LayoutRes

internal class MenuActionsViewHolder(contract: ActionMenuContract, inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(LayoutRes.menu_recommendations, parent, /* attachToRoot = */false)) {

    private val adapter: RecommendationsAdapter =
            RecommendationsAdapter(contract)
    private val shimmer = itemView.findViewById<ShimmerFrameLayout>(res.IdRes.shimmer)
    private val title = itemView.findViewById<TextView>(res.IdRes.title)

    init {

        itemView.findViewById<RecyclerView>(res.IdRes.recycler).apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, /* reverseLayout = */false)
            adapter = this@MenuActionsViewHolder.adapter
        }

        shimmer.setShimmer(
            Shimmer.Builder()
                .setAngle(angle = 0f)
                .setBaseColor(getAttrColor(shimmer.context, res.AttrRes.shimmer_base_color))
                .setHighlightColor(getAttrColor(shimmer.context, res.AttrRes.shimmer_highlight_color))
                .setAlpha(alpha = 1f)
                .build()
        )

        // This is checked once, when the holder is built, and bind never checks it again. When it
        // is true, the section gets the menu background and its separator is hidden.
        if (contract.useMenuBackground()) {
            itemView.findViewById<ConstraintLayout>(res.IdRes.container)
                .setBackgroundResource(DrawableRes.menu_background)

            itemView.findViewById<View>(res.IdRes.separator).hide()
        }
    }


    fun bind(item: ActionMenuItem.Recommendations) {
        // A null title means the data is still loading. The title view is hidden on this
        // branch.
        if (item.title == null) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
            title.visibility = View.GONE
        } else {
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            title.visibility = View.VISIBLE
            title.text = item.title
        }

        // The list is replaced only when it is not equal to the one the adapter holds. Binding the
        // same data again therefore does not redraw every row or reload its icon.
        if (item.data != adapter.items) {
            adapter.items = item.data
            // Nothing is diffed, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    private class RecommendationsAdapter(
            private val contract: ActionMenuContract
    ) : RecyclerView.Adapter<ActionItemViewHolder>() {

        /**
         * The rows are typed as MenuAction so LoadingAction placeholders can sit beside
         * RecommendationAction rows.
         */
        var items: List<MenuAction> = emptyList()

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder {
            return ActionItemViewHolder(contract, LayoutInflater.from(parent.context), parent)
        }
    }

    private class ActionItemViewHolder(
            private val contract: ActionMenuContract,
            inflater: LayoutInflater,
            parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(LayoutRes.menu_recommendation_item, parent, /* attachToRoot = */false)) {

        private val titleView = itemView.findViewById<TextViewEllipsizeEnd>(res.IdRes.app_title)
        private val shimmer = itemView.findViewById<ShimmerFrameLayout>(res.IdRes.shimmer)
        private val placeholder = itemView.findViewById<VKPlaceholderView>(res.IdRes.app_icon)
        /**
         * Each row gets its own image controller from the promo bridge. Its view takes the
         * placeholder's place in init.
         */
        private val imageController: VKImageController<View> =
            SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(placeholder.context)

        /**
         * Each bind sets this and the click listener reads it. It is null until the first bind, so
         * a tap before then does nothing.
         */
        private var currentItem: MenuAction? = null

        init {

            placeholder.replaceWith(imageController.view)

            itemView.setOnClick {
                currentItem?.let {
                    contract.onActionClick(it)
                }
            }

            shimmer.setShimmer(
                Shimmer.Builder()
                    .setAngle(angle = 0F)
                    .setBaseColor(getAttrColor(shimmer.context, AttrRes.shimmer_base_color))
                    .setHighlightColor(getAttrColor(shimmer.context, AttrRes.shimmer_highlight_color))
                    .setAlpha(alpha = 1F)
                    .build()
            )

            // A ripple with 8 dp rounded corners gives the row touch feedback.
            itemView.background = RippleDrawables.createRippleDrawable(
                itemView.context,
                0,
                cornerRadius = Screen.dpFloat(8f)
            )
        }

        /**
         * Only RecommendationAction and LoadingAction change the views. Any other MenuAction
         * updates currentItem alone and leaves the views as the previous bind set them.
         */
        fun bind(item: MenuAction) {
            this.currentItem = item
            if (item is MenuAction.RecommendationAction) {
                titleView.visibility = View.VISIBLE
                imageController.view.visibility = View.VISIBLE
                shimmer.visibility = View.GONE
                // subtitle holds the app's icon URL chosen for a 56 dp size, not text. It is
                // computed lazily on first access.
                imageController.load(
                    url = item.subtitle,
                    params = VKImageController.ImageParams(16f)
                )
                titleView.setText(item.title, null, false)
                shimmer.stopShimmer()

            } else if (item is MenuAction.LoadingAction) {
                // The shimmer is shown and started, and invalidate forces a redraw. The icon and
                // title are hidden, so only the placeholder animation shows.
                shimmer.visibility = View.VISIBLE
                shimmer.startShimmer()
                shimmer.invalidate()

                titleView.visibility = View.GONE
                imageController.view.visibility = View.GONE
            }
        }
    }
}
