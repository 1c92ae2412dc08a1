/*
 * Lists an app's saved identity data: a header, field rows and document card rows, and forwards
 * each row tap as onAction(context, key). Items come once from IdentityItems.buildSavedItems with
 * the default preferences and the given context. getItemViewType picks the holder for each row.
 * The header shows the app, plus an empty or filled message depending on context.isEmpty(). Field
 * rows pass their FeedEntry text as the key, and card rows pass the card's type.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import browser.R
import com.vk.core.extensions.clicks
import com.vk.core.preference.Preference
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.views.IdentityHeaderView
import drawables.getTintedDrawable
import app.entry.AppEntry
import app.entry.DocumentCardEntry
import app.entry.EntryType
import app.entry.FeedEntry
import icons.DrawableResources
import resources.ThemeAttrs

internal class IdentitySectionAdapter(
    private val context: WebIdentityContext,
    private val onAction: (WebIdentityContext, String) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Built only at construction, so later preference or context changes are not shown until a new
     * adapter is made.
     */
    private val items = IdentityItems.buildSavedItems(Preference.getDefaultPreferences(), context)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getType()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = when (viewType) {
        // The header is built in code instead of being inflated from a layout
        3 -> HeaderHolder(
            IdentityHeaderView(parent.context)
                .apply {
                    // The view is not inflated against parent, so it gets explicit params to span
                    // the full list width.
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
        )
        // As with the card adapter, the view type doubles as the layout resource id for inflate.
        EntryType.typeSearch -> ContactHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
        EntryType.typeMenu -> FieldHolder(
            LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        )
        else -> error("unsupported this viewType")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Casts rely on getItemViewType pairing each holder with its entry class; a mismatch
        // throws ClassCastException.
        when (holder) {
            is HeaderHolder -> holder.bind(item as AppEntry)
            is FieldHolder -> holder.bind((item as FeedEntry).text)
            is ContactHolder -> holder.bind((item as DocumentCardEntry).documentCard)
        }
    }

    inner class HeaderHolder(view: View) : ViewHolder(view) {

        fun bind(app: AppEntry) = with(itemView as IdentityHeaderView) {
            bindApp(app.app)
            // The qualified this is needed because inside with(itemView) the bare context would be
            // the view's Android Context.
            if (this@IdentitySectionAdapter.context.isEmpty()) {
                setMessage(R.string.identity_header_empty)
            } else {
                setMessage(R.string.identity_header_message)
            }
        }
    }

    inner class FieldHolder(view: View) : ViewHolder(view) {

        private val titleView = view.findViewById<TextView>(R.id.title)
        private val valueView = view.findViewById<TextView>(R.id.action)

        init {
            // The icon is set once at creation and sits at the start of the value text; bind only
            // changes text.
            valueView.setCompoundDrawablesWithIntrinsicBounds(
                getTintedDrawable(
                    titleView.context,
                    DrawableResources.fieldIcon,
                    ThemeAttrs.fieldIconTint
                ),
                null,
                null,
                null
            )
            view.clicks {
                // Reads the row at tap time via adapterPosition, so the key matches the row being
                // shown.
                onAction(context, (items[adapterPosition] as FeedEntry).text)
            }
        }

        fun bind(feed: String) = with(titleView) {
            // Within with(titleView) the bare context here is the TextView's Android Context, not
            // the adapter's WebIdentityContext; the same holds on the next line and in
            // ContactHolder.bind.
            text = IdentityItems.getFieldTitle(context, feed)
            valueView.text = IdentityItems.getEditTitle(context, feed)
        }
    }

    inner class ContactHolder(view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView: TextView = view.findViewById(R.id.description)

        init {
            // This icon goes at the end of the description, unlike the field rows where it sits at
            // the start.
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getTintedDrawable(
                    subtitleView.context,
                    DrawableResources.cardIcon,
                    ThemeAttrs.cardIconTint
                ),
                null
            )
            view.clicks {
                // Card taps send the card's type, so onAction receives the same kind of key as
                // field taps.
                onAction(context, (items[adapterPosition] as DocumentCardEntry).documentCard.type)
            }
        }

        fun bind(card: WebIdentityCard) = with(titleView) {
            text = IdentityItems.getFieldTitle(context, card.type)
            // Title and subtitle are combined into one styled text in the description view.
            subtitleView.text = IdentityItems.styledTitle(subtitleView.context, card.title, card.subtitle)
        }
    }
}
