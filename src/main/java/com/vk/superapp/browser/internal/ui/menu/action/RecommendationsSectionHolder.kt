/*
 * Displays a HorizontalActionsAction as a horizontally scrolling row of action buttons. The outer
 * holder owns a nested RecyclerView and an ActionAdapter, and chooses layout manager, padding and
 * background from the listener's compact flag once, at construction. bindSection swaps the
 * adapter's list only when the contents differ. Each inner ActionViewHolder shows one action and
 * routes taps to listener.onHorizontalAction.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import browser.R
import com.vk.core.extensions.hide
import com.vk.core.extensions.padBottom
import com.vk.core.extensions.padEnd
import com.vk.core.extensions.padTop
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setDebounceClickListener
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import resources.ThemeAttrs
import shapes.ShapeFactory

internal class RecommendationsSectionHolder(
    listener: MenuActionListener,
    inflater: LayoutInflater,
    group: ViewGroup,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.recommendations_section, group, false)) {

    private val adapter = ActionAdapter(listener)

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler)
        // Compact mode uses DefaultWidthSpreaderLayoutManager; otherwise a plain horizontal
        // LinearLayoutManager is used.
        recyclerView.layoutManager = if (listener.isCompact()) {
            DefaultWidthSpreaderLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        } else {
            LinearLayoutManager(group.context, RecyclerView.HORIZONTAL, false)
        }
        recyclerView.adapter = adapter

        if (listener.isCompact()) {
            itemView.background = ShapeFactory.create(
                itemView.context,
                0,
                cornerRadius = Screen.dpFloat(8f)
            )
            itemView.findViewById<View>(R.id.separator).hide()
            itemView.padTop(Screen.dp(12))
            recyclerView.padEnd(Screen.dp(6))
        }
    }

    fun bindSection(section: MenuAction.HorizontalActionsAction) {
        // List equality avoids a full rebind, and the flicker it causes, when the same actions are
        // bound again.
        if (section.actions != adapter.items) {
            adapter.items = section.actions
            adapter.notifyDataSetChanged()
        }
        // This only hides the separator. Compact holders have it hidden already in init.
        if (section.hideSeparator) {
            itemView.findViewById<View>(R.id.separator).hide()
        }
    }

    private class ActionViewHolder(
        private val listener: MenuActionListener,
        inflater: LayoutInflater,
        group: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.horizontal_action, group, false)) {

        private val titleView = itemView.findViewById<TextViewEllipsizeEnd>(R.id.title)
        private val iconView = itemView.findViewById<ImageView>(R.id.icon)
        private var action: HorizontalAction? = null

        init {
            itemView.setDebounceClickListener {
                // The field is read at tap time, so the current action is reported. Taps before
                // the first bind do nothing.
                action?.let(listener::onHorizontalAction)
            }
            itemView.background = ShapeFactory.create(
                itemView.context,
                0,
                cornerRadius = Screen.dpFloat(8f),
            )
        }

        fun bind(action: HorizontalAction) {
            this.action = action
            titleView.setText(itemView.context.getString(action.titleRes), null, false)
            iconView.setImageResource(action.iconRes)

            applyColors(action)

            // Compact mode overrides the layout's paddings, drops the icon background and sets the
            // title to 13 medium, on each bind.
            if (listener.isCompact()) {
                iconView.padTop(0)
                iconView.padEnd(Screen.dp(10))
                iconView.background = null
                titleView.applyFont(FontFamily.MEDIUM, 13f)
                titleView.padEnd(Screen.dp(2))
                titleView.padBottom(Screen.dp(14))
            }
        }

        private fun applyColors(action: HorizontalAction) {
            // Branch order matters: the remove-from-recommendation and remove-from-favorites
            // actions must be checked before the general compact case, or they would get accent
            // colors. Outside compact mode only the icon is tinted and the title keeps its layout
            // color.
            when {
                listener.isCompact()
                        && (action == HorizontalAction.REMOVE_FROM_RECOMMENDATION
                        || action == HorizontalAction.REMOVE_FROM_FAVORITES) -> {

                    iconView.setColorFilter(resolveColor(itemView.context, ThemeAttrs.iconNegative))
                    titleView.setTextColor(resolveColor(itemView.context, ThemeAttrs.textNegative))
                }
                listener.isCompact() -> {
                    val color = resolveColor(itemView.context, ThemeAttrs.accent)
                    titleView.setTextColor(color)
                    iconView.setColorFilter(color)
                }
                else -> {
                    iconView.setColorFilter(resolveColor(itemView.context, ThemeAttrs.accent))
                }
            }
        }
    }

    private class ActionAdapter(
        private val listener: MenuActionListener
    ) : RecyclerView.Adapter<ActionViewHolder>() {
        /**
         * Replaced as a whole by bindSection, which also calls notifyDataSetChanged. Setting this
         * alone does not refresh the list.
         */
        var items: List<HorizontalAction> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ActionViewHolder(listener, LayoutInflater.from(parent.context), parent)

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) =
            holder.bind(items[position])
    }
}
