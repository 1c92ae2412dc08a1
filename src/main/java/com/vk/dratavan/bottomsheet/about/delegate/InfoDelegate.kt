/*
 * Renders the description row of the about sheet: the title, a meta line, an optional
 * advertising-registry line, an archival notice and, outside the redesign, an expandable
 * description. bind first asks the formatter for the registry text. Whether that text is blank
 * decides the extra line's visibility, and in the classic layout it also decides whether the
 * subtitle adds the advertisement label. The redesign flag is read once per delegate. It swaps the
 * title style and margins, turns the subtitle into an upload date and hides the description.
 * Holders are inner classes, so they share the delegate's lazily built date format.
 */
package com.vk.dratavan.bottomsheet.about.delegate

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.list.BaseViewHolder
import app.list.Item
import app.list.ItemDelegate
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.core.extensions.dpToPx
import com.vk.core.extensions.findView
import com.vk.core.extensions.getAttrColor
import com.vk.core.extensions.setMarginTop
import com.vk.core.utils.VideoFormatter
import com.vk.core.view.ExpandableTextView
import com.vk.extensions.inflate
import com.vk.extensions.setTextAppearanceCompat
import com.vk.extensions.setVisible
import com.vk.dratavan.BottomSheetDefaults
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoColors
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.VideoTextStyles
import com.vk.dratavan.bottomsheet.about.AboutAction
import com.vk.dratavan.bottomsheet.about.AboutActionListener
import com.vk.dratavan.bottomsheet.about.ViewsCountFormatter
import java.text.SimpleDateFormat
import utils.DurationFormatter
import utils.LazyFactory
import videoformat.DefaultVideoFormatter

internal class InfoDelegate(
    private val actionHandler: AboutActionListener,
) : ItemDelegate<AboutVideoItem.DescriptionItem>() {

    private val useRedesign = VideoActionsBridgeHolder.getInstance().getVideoConfig().isAboutRedesignEnabled()
    /**
     * The format is built on first use without synchronisation and is shared by every holder of
     * this delegate. The pattern gives the day, the full month name and the year in the default
     * locale.
     */
    private val dateFormatLazy = LazyFactory.lazyThreadSafetyNone { SimpleDateFormat("dd MMMM yyyy") }

    private val dateFormat get() = dateFormatLazy.value

    override fun matches(item: Item): Boolean {
        return item is AboutVideoItem.DescriptionItem
    }

    override fun createViewHolder(group: ViewGroup): InfoViewHolder {
        return InfoViewHolder(group, actionHandler, useRedesign)
    }

    /**
     * Draws the link in the given colour with no underline; a tap calls the callback.
     */
    private class MoreClickableSpan(
        private val callback: () -> Unit,
        private val color: Int,
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Inner so that it can read the delegate's shared dateFormat.
     */
    inner class InfoViewHolder(
        group: ViewGroup,
        private val actionHandler: AboutActionListener,
        private val useRedesign: Boolean,
    ) : BaseViewHolder<AboutVideoItem.DescriptionItem>(group.inflate(DrataVanLayouts.aboutDescriptionItem)) {

        private val formatter: VideoFormatter = DefaultVideoFormatter()
        private val titleView = findView(VideoIdConstants.titleView) as AppCompatTextView
        private val subtitleView = findView(VideoIdConstants.subtitleView) as TextView
        private val descriptionView = findView(VideoIdConstants.descriptionView) as AppCompatTextView
        private val extraView = findView(VideoIdConstants.extraView) as TextView
        private val summaryView = findView(VideoIdConstants.summaryView) as TextView
        private val expandableTextView = ExpandableTextView(descriptionView)

        /**
         * LinkMovementMethod lets clickable spans in the description respond to taps, and a zero
         * highlight colour stops the tapped span from being painted over.
         */
        init {
            descriptionView.movementMethod = LinkMovementMethod.getInstance()
            descriptionView.highlightColor = 0
            descriptionView.setEmojiCompatEnabled(false)
        }

        override fun bind(item: AboutVideoItem.DescriptionItem) {
            // The advertisement warning goes to the formatter only for ad content that is not
            // archival; archival ad content gets the label in the summary instead.
            val shouldShowOrdWarning =
                item.ordInfo != null && !item.isArchivalContent
            val ordSuffix = if (shouldShowOrdWarning) {
                "\n${context.resources.getString(VideoResConstants.advertisement)}"
            } else {
                null
            }
            val ordRegistry = formatter.formatTitle(context, item.titleAction, ordSuffix)
            // Null or whitespace-only registry text counts as hidden. For example, text of "  "
            // hides the extra line and, in the classic layout, lets the subtitle carry the
            // advertisement label.
            val ordTextHidden = ordRegistry == null || ordRegistry.isBlank()
            titleView.text = item.title
            titleView.setMarginTop(if (useRedesign) dpToPx(5) else dpToPx(0))
            val titleStyle = if (useRedesign) VideoTextStyles.titleRedesign else VideoTextStyles.title
            titleView.setTextAppearanceCompat(titleStyle)

            subtitleView.setMarginTop(if (useRedesign) dpToPx(2) else dpToPx(3))
            val subtitleText = buildInfoText(item, ordTextHidden)
            subtitleView.text = subtitleText

            extraView.visibility = if (ordTextHidden) View.GONE else View.VISIBLE
            // The text is replaced only when the registry text is non-empty; when the text is
            // hidden the view is gone, so any earlier text stays invisible.
            if (ordRegistry != null && ordRegistry.isNotEmpty()) {
                extraView.movementMethod = LinkMovementMethod.getInstance()
                extraView.highlightColor = 0
                extraView.text = ordRegistry
                extraView.setMarginTop(if (useRedesign) dpToPx(2) else dpToPx(4))
            }

            // Archival items show the summary, and ad items also get the advertisement label
            // appended there.
            bindSummary(
                showSummary = item.isArchivalContent,
                showOrdSuffix = item.ordInfo != null
            )
            if (useRedesign) {
                descriptionView.setVisible(false)
            } else {
                // Blank text hides the description; the text is handed to ExpandableTextView with
                // createMore as the builder of its tail.
                descriptionView.setVisible(!item.text.isBlank())
                expandableTextView.bind(item.text, itemView, ::createMore)
            }
        }

        private fun bindSummary(showSummary: Boolean, showOrdSuffix: Boolean) {
            summaryView.setVisible(showSummary)
            // The archival notice is formatted with the view's current text colour and a link
            // colour, and its link sends Dismiss.
            if (showSummary) {
                val fullText = formatter.format(
                    context = context,
                    text = VideoFormatter.FormattedText(
                        null,
                        context.getString(VideoResConstants.archivalContent),
                        summaryView.currentTextColor,
                        BottomSheetDefaults.summaryLinkColor,
                        if (showOrdSuffix) {
                            context.getString(VideoResConstants.advertisement)
                        } else {
                            null
                        },
                    ),
                    clickCallback = { actionHandler.onAction(AboutAction.Dismiss) }
                )
                summaryView.movementMethod = LinkMovementMethod.getInstance()
                summaryView.highlightColor = 0
                summaryView.text = fullText
            } else {
                summaryView.text = null
            }
        }

        // Builds the "…more" tail appended to collapsed descriptions
        private fun createMore(callback: () -> Unit): Spannable {
            // The ellipsis and the word share the link colour, but only the word is clickable and
            // bold.
            val ellipsisColor = itemView.context.getAttrColor(VideoColors.linkColor)
            val middleDot = SpannableString("…").apply {
                setSpan(ForegroundColorSpan(ellipsisColor), 0, length, 0)
            }

            val moreText = SpannableString(itemView.context.getString(VideoResConstants.more)).apply {
                setSpan(
                    MoreClickableSpan(callback, ellipsisColor),
                    0,
                    length,
                    0
                )
                setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, length, 0)
            }

            return SpannableStringBuilder()
                .append(middleDot)
                .append(moreText)
        }

        private fun buildInfoText(item: AboutVideoItem.DescriptionItem, hideOrdText: Boolean): String {
            if (useRedesign) {
                // In the redesign the line reads as the upload date plus the advertisement label
                // for any ad item, archival or not.
                val formattedDate = formatDate(item.uploadedAt)
                return buildString {
                    append(resources.getString(VideoResConstants.uploadedOn, formattedDate))
                    if (item.ordInfo != null) {
                        // A non-breaking space after the dot keeps the separator on the same line
                        // as the next part.
                        append(" ·\u00A0")
                        append(
                            resources.getString(VideoResConstants.advertisement)
                        )
                    }
                }
            } else {
                // In the classic layout the line holds the upload time and view count. The
                // advertisement label is added only for non-archival ad items whose registry line
                // is hidden. For example, an ad item that is not archival and has blank registry
                // text gives "<time> · <views> · <advertisement>".
                val duration =
                    DurationFormatter.format(item.uploadedAt, itemView.resources)
                val viewsCount = ViewsCountFormatter.formatCountText(item.viewsCount)

                return buildString {
                    append(duration)
                    append(" ·\u00A0")
                    append(viewsCount)
                    if (item.ordInfo != null && !item.isArchivalContent && hideOrdText) {
                        append(" ·\u00A0")
                        append(
                            resources.getString(VideoResConstants.advertisement)
                        )
                    }
                }
            }
        }

        private fun formatDate(seconds: Int): String {
            // uploadedAt is in seconds. Multiplying by 1000L widens to Long first, since
            // 1_700_000_000 * 1000 would overflow Int.
            return dateFormat.format(seconds * 1000L)
        }
    }
}
