/*
 * Shows the menu header row: the app icon, its title and an optional badge. At construction, the
 * layout's placeholder is resized for compact mode and then swapped for an image view from the
 * host's promo image factory. Each bind loads the icon and title. It then switches the row between
 * a clickable state with a ripple and a badge, and a plain state. Because the plain branch
 * restores state that a previous bind may have changed, recycled holders show the right look.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import app.connect.SuperappBridgeRegistry
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import browser.R
import com.vk.core.extensions.updateHeight
import com.vk.core.extensions.updateWidth
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen

internal class BannerHeaderViewHolder(
    listener: MenuActionListener,
    inflater: LayoutInflater,
    group: ViewGroup,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.banner_header, group, false)) {

    /**
     * Compact mode is read once here, so a later change in the listener does not affect this
     * holder.
     */
    private val compact = listener.isCompact()
    private lateinit var imageController: VKImageController<View>
    private val badgeView = itemView.findViewById<TextView>(R.id.badge)
    private val titleView = itemView.findViewById<TextView>(R.id.title_text)
    /**
     * Captured before any bind so the non-clickable branch can put the layout's own background
     * back.
     */
    private val defaultBackground = itemView.background
    private var selected = false

    init {
        val placeholder = itemView.findViewById<VKPlaceholderView>(R.id.placeholder)
        if (compact) {
            // Compact headers use a 40dp square icon instead of the layout's size; the size must
            // be set before the swap so the replacing view takes these bounds.
            placeholder.updateWidth(Screen.dp(40))
            placeholder.updateHeight(Screen.dp(40))
        }
        // The image view from the host's image factory takes the placeholder's place.
        imageController = SuperappBridgeRegistry.getPromoBridge().getImageFactory().create(itemView.context)
        placeholder.replaceWith(imageController.view)
    }

    fun bind(header: MenuAction.HeaderAction) {
        this.selected = header.canShowMore
        // Corner radius for the loaded icon: 12 in compact mode, 10 otherwise.
        val radius = if (compact) 12f else 10f
        imageController.load(header.iconUrl, VKImageController.ImageParams(radius))
        titleView.text = header.title
        // The else branch hides the badge and undoes the background and clickability set by an
        // earlier bind.
        if (header.canShowMore) {
            badgeView.visibility = View.VISIBLE
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground with resolveRefs = true, so
            // outValue.resourceId holds a drawable id that can be set as the row background.
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )

            itemView.setBackgroundResource(outValue.resourceId)
            itemView.isClickable = true
        } else {
            badgeView.visibility = View.GONE
            itemView.background = defaultBackground
            itemView.isClickable = false
        }
    }
}
