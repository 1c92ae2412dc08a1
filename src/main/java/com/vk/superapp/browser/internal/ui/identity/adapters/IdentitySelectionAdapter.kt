/*
 * Lists the stored cards of one identity type so the user can pick one, with a check mark on the
 * card whose id equals selectedId. It also shows an add row whenever buildCardItems appends one.
 * Items are built once at construction, and each item's type both selects the holder and serves as
 * the layout resource to inflate. Tapping a card calls onClick with the type and that card's id;
 * tapping the add row calls it with a null id, so the caller can tell choosing apart from adding.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.item.BaseItem
import app.item.IdentityCardItem
import app.superapp.ui.RippleDrawables
import res.ColorRes
import res.DrawableRes
import res.IdRes
import com.vk.core.extensions.setOnClick
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext

class IdentitySelectionAdapter(
    private val identityContext: WebIdentityContext,
    private val type: String,
    private val selectedId: Int,
    private val onClick: (type: String, id: Int?, identityContext: WebIdentityContext) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once. The check-mark state also depends only on the selectedId fixed at construction,
     * so showing a different selection needs a new adapter.
     */
    private val items = IdentityItems.buildCardItems(identityContext, type)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is inflated directly as the layout resource; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BaseItem.identityCardViewType -> {
                IdentityCardViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            BaseItem.addButtonViewType -> {
                AddViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
            }
            else -> error("unsupported this viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IdentityCardViewHolder -> {
                holder.bind(items[position] as IdentityCardItem)
            }
            is AddViewHolder -> {
                holder.bindAddButton()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * A card is marked only when its id equals the selectedId passed to the constructor.
     */
    private fun isSelected(id: Int): Boolean {
        return selectedId == id
    }

    inner class IdentityCardViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val titleView: TextView = root.findViewById(IdRes.title)
        private val subtitleView: TextView = root.findViewById(IdRes.subtitle)
        private val checkedIcon: ImageView = root.findViewById(IdRes.check_icon)

        init {
            // The check drawable is built once per holder; bind only toggles its visibility.
            checkedIcon.setImageDrawable(
                RippleDrawables.createRoundedBackground(
                    root.context,
                    DrawableRes.ic_check,
                    ColorRes.check_tint
                )
            )

            root.setOnClick {
                // The id comes from the item at the row's current adapter position, read at click
                // time.
                onClick(
                    type,
                    (items[adapterPosition] as IdentityCardItem).identityCard.id,
                    identityContext
                )
            }
        }

        fun bind(cardItem: IdentityCardItem) {
            titleView.text = cardItem.identityCard.title
            subtitleView.text = cardItem.identityCard.subtitle
            // GONE rather than INVISIBLE, so unselected rows leave no space for the icon.
            if (isSelected(cardItem.identityCard.id)) {
                checkedIcon.visibility = View.VISIBLE
            } else {
                checkedIcon.visibility = View.GONE
            }
        }
    }

    inner class AddViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        init {
            root.setOnClick {
                // A null id signals the add action rather than a card choice.
                onClick(type, null, identityContext)
            }
        }

        /**
         * The add row's layout root must be a TextView for this cast. Its text is the per-type add
         * label, and getAddLabel throws for unknown types.
         */
        fun bindAddButton() {
            (itemView as TextView).text = IdentityItems.getAddLabel(itemView.context, type)
        }
    }

}
