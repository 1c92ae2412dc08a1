/*
 * RecyclerView holder that inflates the ActionMenuLayouts.ITEM row, leaving it unattached because
 * RecyclerView adds rows itself.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.Screen
import layouts.ActionMenuLayouts

class ActionMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(ActionMenuLayouts.ITEM, parent, false)
) {
    init {
        // Runs once per holder at creation and passes the current display size to applyDimension.
        ViewExtensions.applyDimension(itemView, Screen.displaySize(itemView.context))
    }
}
