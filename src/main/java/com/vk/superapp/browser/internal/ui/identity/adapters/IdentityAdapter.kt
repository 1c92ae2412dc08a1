/*
 * Renders a mixed list of identity items in a RecyclerView by mapping each item's type to a
 * holder. onCreateViewHolder builds the holder from the view type. Types 0 and 4 and the title
 * type get views built in code. The link, card and label types use the view type as a layout
 * resource to inflate. onBindViewHolder then casts the item at the position to the class its
 * holder expects. Taps on cards and labels look up the current item and pass its card or label to
 * the constructor callbacks.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.onClick
import com.vk.core.util.Screen
import com.vk.core.view.LinkSpan
import com.vk.typography.TextStyle
import com.vk.core.view.VkLinkedTextView
import com.vk.lists.BaseListAdapter
import com.vk.lists.HeaderChecker
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.IdentityItems
import com.vk.superapp.browser.links.LinkOpener
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import listgrid.GridItemTypeProvider
import app.ui.view2.DividerView
import app.item.BaseItem
import app.item.IdentityCardItem
import app.item.LabelItem
import app.item.TitleItem
import app.item.UrlItem
import res.AttrRes
import res.ColorRes
import res.IdRes
import res.StringRes
import theme.ThemeColors

/**
 * Header rows are view type 0. Span sizes come from a GridItemTypeProvider built over this adapter
 * as its item source.
 */
internal class IdentityAdapter(
    private val onTextSelected: (String) -> Unit,
    private val onCardSelected: (WebIdentityCard) -> Unit
) : BaseListAdapter<BaseItem, RecyclerView.ViewHolder>(),
    HeaderChecker,
    GridItemTypeProvider.ItemSource {

    private val spanSizeLookup = GridItemTypeProvider(this)

    /**
     * Each cast assumes the item's type matches the holder that onCreateViewHolder chose for it,
     * and a mismatch throws ClassCastException. Link and divider holders have no case here, so
     * they keep whatever content they were given when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        when (holder) {
            is TextHolder -> holder.bindText(item as LabelItem)
            is TitleHolder -> holder.bindTitle((item as TitleItem).title)
            is CardHolder -> holder.bindCard(item as IdentityCardItem)
            is HintHolder -> holder.bindHint((item as UrlItem).url)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header
        if (viewType == 0) {
            return DividerView.createViewHolder(parent.context)
        }

        // Hint text row
        if (viewType == 4) {
            return HintHolder(HintHolder.createHintView(parent.context))
        }

        if (viewType == BaseItem.typeTitle) {
            return TitleHolder(TitleHolder.createTitleView(parent.context))
        }
        // Every remaining view type doubles as a layout resource id, so it is inflated before the
        // type is matched. A type outside the three below fails with an IllegalStateException
        // after that inflation.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            BaseItem.typeLink -> LinkHolder(view)
            BaseItem.typeCard -> CardHolder(view)
            BaseItem.typeLabel -> TextHolder(view)
            else -> error("unsupported this viewType")
        }
    }

    /**
     * Reports divider rows, which have view type 0, as headers for HeaderChecker.
     */
    override fun isHeader(position: Int): Boolean {
        return getItemViewType(position) == 0
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    /**
     * The span size is whatever the shared GridItemTypeProvider returns for this position.
     */
    override fun getSpanSize(position: Int): Int {
        return spanSizeLookup.getItemType(position)
    }

    /**
     * The item's own type drives both holder creation and isHeader.
     */
    override fun getItemViewType(position: Int): Int {
        return getItems()[position].type
    }

    private class LinkHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The link text is formatted once per holder. A null callback argument is ignored, and
            // each tap opens the link with a new CompositeDisposable.
            itemView.findViewById<VkLinkedTextView>(IdRes.linked_text).apply {
                text = TextStyle().format(
                    itemView.context,
                    itemView.context.getString(StringRes.vk_superapp_link),
                    object : LinkSpan.Callback {
                        override fun onResult(args: String?) {
                            if (args == null) return
                            LinkOpener().open(itemView.context, args, CompositeDisposable())
                        }
                    }
                )
            }
        }
    }

    private inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = view.findViewById<TextView>(IdRes.title)
        private val subtitleView = view.findViewById<TextView>(IdRes.subtitle)

        init {
            // The card is read from the current list at click time rather than captured at bind,
            // so it follows the row's position after list updates.
            view.onClick {
                onCardSelected((getItems()[adapterPosition] as IdentityCardItem).identityCard)
            }
        }

        fun bindCard(item: IdentityCardItem) {
            titleView.text = item.identityCard.title
            subtitleView.text = item.identityCard.subtitle
        }
    }

    private inner class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            (itemView as TextView).apply {
                applyFont(FontFamily.REGULAR)
                // The callback gets the raw label, while bindText shows the formatted text from
                // IdentityItems.getAddLabel.
                onClick {
                    onTextSelected((getItems()[this@TextHolder.adapterPosition] as LabelItem).label)
                }
                // Sets 16dp on both sides and 1dp below, once per holder, because every label row
                // uses the same spacing.
                setPadding(
                    Screen.dp(16),
                    0,
                    Screen.dp(16),
                    Screen.dp(1)
                )
            }
        }

        fun bindText(item: LabelItem) {
            (itemView as TextView).text =
                IdentityItems.getAddLabel((itemView as TextView).context, item.label)
        }
    }

    private class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * Builds a full-width, single-line row with a fixed height of 42dp, so titles never
             * wrap and bindTitle only has to set the text.
             */
            fun createTitleView(context: Context): TextView {
                return TextView(context).apply {
                    setTextColor(ContextCompat.getColor(context, ColorRes.vk_superapp_exclude_background_20))
                    setPadding(Screen.dp(16), 0, Screen.dp(16), 0)
                    setSingleLine()
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    setLines(1)
                    applyFont(FontFamily.MEDIUM, 14f)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(42))
                }
            }
        }

        /**
         * Titles are shown upper-cased, so "Phones" becomes "PHONES".
         */
        fun bindTitle(title: String) {
            (itemView as TextView).text = title.uppercase()
        }
    }

    private class HintHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * Builds the hint row in code with 16dp padding on every side and a 14dp text size,
             * taking its text colour from the theme attribute.
             */
            fun createHintView(context: Context): TextView {
                return TextView(context).apply {
                    setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16))
                    ThemeColors.applyTextColor(
                        this,
                        AttrRes.vk_superapp_label_additional_14_nl
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
            }
        }

        /**
         * The bound string is a field key. Its description is looked up, lower-cased and inserted
         * into the match-credential string resource.
         */
        fun bindHint(hint: String) {
            (itemView as TextView).apply {
                text = context.getString(
                    StringRes.vk_superapp_match_credential,
                    IdentityItems.getFieldDescription(context, hint).lowercase()
                )
            }
        }
    }
}
