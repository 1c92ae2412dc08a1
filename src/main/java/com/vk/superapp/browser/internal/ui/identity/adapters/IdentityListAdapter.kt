/*
 * Shows the saved identity data of one WebIdentityContext as a RecyclerView list: an app header
 * followed by one row per card type. The rows come from IdentityItems.buildSavedItems using the
 * default preferences. getItemViewType returns each item's type. onCreateViewHolder uses that
 * value to pick a holder and, for card and type rows, as the layout resource to inflate.
 * onBindViewHolder then casts the item to the class that holder expects. Clicks on either kind of
 * row report the identity context and the card type string to onItemClick.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.item.AppItem
import app.item.BaseItem
import app.item.ProfileCardItem
import app.item.TextItem
import res.AttrRes
import res.DrawableRes
import res.IdRes
import res.StringRes
import theme.ThemeColors
import app.ui.view2.AppPlaceholderView
import com.vk.core.extensions.setOnClick
import com.vk.core.preference.Preference
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext

/**
 * onItemClick is invoked both for rows with a saved card and for rows of types that have no card
 * yet.
 */
class IdentityListAdapter(
    private val identityContext: WebIdentityContext,
    private val onItemClick: (identityContext: WebIdentityContext, type: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is computed once, when the adapter is constructed; showing changed preferences
     * requires a new adapter.
     */
    private val items = IdentityItems.buildSavedItems(Preference.getDefaultPreferences(), identityContext)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Unknown view types throw, so every item type that buildSavedItems produces must be one of
     * the three handled here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // app header with the placeholder message
            viewType == 3 -> {
                val placeholderView = AppPlaceholderView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                EmptyStateViewHolder(placeholderView)
            }
            viewType == BaseItem.chooserViewType -> {
                // The view type doubles as the layout resource id passed to inflate.
                CardViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            viewType == BaseItem.emptyCardViewType -> {
                TypeViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            else -> {
                error("unsupported this viewType")
            }
        }
    }

    /**
     * Each holder casts its item to a fixed class (AppItem, ProfileCardItem or TextItem); an item
     * whose type maps to the wrong holder throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is EmptyStateViewHolder -> {
                holder.bind(item as AppItem)
            }
            is CardViewHolder -> {
                holder.bind((item as ProfileCardItem).card)
            }
            is TypeViewHolder -> {
                holder.bind((item as TextItem).text)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    inner class CardViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val titleView: TextView = root.findViewById(IdRes.title)
        private val subtitleView: TextView = root.findViewById(IdRes.summary)

        init {
            // The chevron is set once per holder in init rather than on each bind, since every
            // card row shows it.
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ThemeColors.getTintedDrawable(
                    subtitleView.context,
                    DrawableRes.ic_chevron,
                    AttrRes.chevron_tint
                ), null
            )
            // adapterPosition is read at click time, so the lookup uses the row's current position
            // rather than the one it was bound at.
            root.setOnClick {
                onItemClick(
                    identityContext,
                    (items[adapterPosition] as ProfileCardItem).card.type
                )
            }
        }

        fun bind(card: WebIdentityCard) {
            // card.type must be "phone", "email" or "address", or getFieldTitle throws.
            titleView.text = IdentityItems.getFieldTitle(titleView.context, card.type)
            subtitleView.text = IdentityItems.formatSubtitle(subtitleView.context, card.title, card.subtitle)
        }

    }

    inner class TypeViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val titleView: TextView = root.findViewById(IdRes.title)
        private val subtitleView: TextView = root.findViewById(IdRes.add_label)

        init {
            // Places the tinted add icon at the start of the add-label text.
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                ThemeColors.getTintedDrawable(
                    titleView.context,
                    DrawableRes.ic_add,
                    AttrRes.add_icon_tint
                ), null, null, null
            )
            // A row with no saved card reports the TextItem's text, which buildSavedItems set to
            // the card type string.
            root.setOnClick {
                onItemClick(
                    identityContext,
                    (items[adapterPosition] as TextItem).text
                )
            }
        }

        /**
         * getFieldTitle and getAddLabel both throw if type is not one of the three known values.
         */
        fun bind(type: String) {
            titleView.text = IdentityItems.getFieldTitle(titleView.context, type)
            subtitleView.text = IdentityItems.getAddLabel(subtitleView.context, type)
        }
    }

    inner class EmptyStateViewHolder(root: View) :
        RecyclerView.ViewHolder(root) {
        fun bind(appItem: AppItem) {
            // The cast holds because onCreateViewHolder creates this holder only around an
            // AppPlaceholderView.
            val placeholderView = itemView as AppPlaceholderView
            placeholderView.bind(appItem.application)

            // The message depends on whether the identity context holds any data at all.
            if (identityContext.isEmpty()) {
                placeholderView.setMessage(StringRes.identity_empty_placeholder)
            } else {
                placeholderView.setMessage(StringRes.identity_placeholder)
            }
        }
    }
}
