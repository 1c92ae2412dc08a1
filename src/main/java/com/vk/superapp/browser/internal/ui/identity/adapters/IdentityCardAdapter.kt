/*
 * Shows the cards saved for one identity type in a RecyclerView, with an add row, and reports taps
 * through onSelect. The item list is built once from IdentityItems.buildCardItems(context, type)
 * and never changes afterwards. Each item's getType() decides the holder: one type gives an
 * AddHolder, another gives a CardHolder. Add-row taps send a null id and card taps send the card's
 * id. A card shows the check mark only when its id equals selectedId.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import browser.R
import com.vk.core.extensions.clicks
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import app.entry.CardEntry
import app.entry.EntryType
import icons.DrawableResources
import themes.ThemeDrawables

internal class IdentityCardAdapter(
    private val context: WebIdentityContext,
    private val type: String,
    private val selectedId: Int,
    private val onSelect: (String, Int?, WebIdentityContext) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Built once at construction and never changed, so getItemCount, getItemViewType and click
     * lookups all see the same list.
     */
    private val items = IdentityItems.buildCardItems(context, type)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getType()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = when (viewType) {
        // The view type is passed straight to inflate as the layout resource, so each supported
        // entry type value must also be a layout id; any other type throws IllegalStateException
        // via error().
        EntryType.typeStories -> AddHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
        EntryType.typeMiniApps -> CardHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
        else -> error("unsupported this viewType")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts depend on getItemViewType: a CardHolder is only created for positions whose
        // item is a CardEntry.
        when (holder) {
            is AddHolder -> holder.bind()
            is CardHolder -> holder.bind(items[position] as CardEntry)
        }
    }

    inner class AddHolder(view: View) : ViewHolder(view) {

        init {
            // Registered once per holder, so it uses only adapter fields; the null id is what
            // separates this tap from a card tap for onSelect.
            view.clicks {
                onSelect(type, null, context)
            }
        }

        fun bind() = with(itemView as TextView) {
            // Inside with(itemView as TextView) the bare name context resolves to the view's
            // Android Context, not the adapter's WebIdentityContext.
            text = IdentityItems.getEditTitle(context, type)
        }
    }

    inner class CardHolder(view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView: TextView = view.findViewById(R.id.subtitle)
        private val iconView: ImageView = view.findViewById(R.id.selected_icon)

        init {
            iconView.setImageDrawable(
                ThemeDrawables.getThemedDrawable(
                    itemView.context,
                    DrawableResources.selectedMark,
                    R.attr.selected_icon_tint
                )
            )
            view.clicks {
                // The card is looked up by adapterPosition when the tap happens, not captured in
                // bind, so a recycled holder reports the card it currently shows.
                onSelect(type, (items[adapterPosition] as CardEntry).card.id, context)
            }
        }

        fun bind(card: CardEntry) {
            titleView.text = card.card.title
            subtitleView.text = card.card.subtitle
            // Example: with selectedId 5 and cards 5 and 7, only card 5 shows the mark; GONE also
            // frees the icon's space on card 7.
            if (isSelected(card.card.id)) {
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
        }
    }

    private fun isSelected(id: Int): Boolean {
        return selectedId == id
    }
}
