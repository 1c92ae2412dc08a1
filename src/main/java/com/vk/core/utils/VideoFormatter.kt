/*
 * Builds styled text for video screens: a caption line with an icon, separators and a clickable
 * suffix, counters, titles with link spans, artist lists, and year-and-genre lines, and can also
 * set or clear a note icon on a TextView. The companion object implements the interface itself, so
 * callers use these calls directly on VideoFormatter, and no state is kept between calls. format
 * runs appendSizeSpan and then applyClickSpan on one builder, so the suffix has to be the last
 * text appended before the click span is set. formatTitle and formatLinkTitle each work out a
 * character range and pass it to toSpannableTitle, which colours that range and, for "link"
 * actions, makes it open a url.
 */
package com.vk.core.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.vk.bridges.LinkClickBridge
import com.vk.common.links.LaunchContext
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.setDrawableLeft
import com.vk.core.util.Screen
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.TitleAction
import com.vk.dto.common.VideoFile
import com.vk.dto.music.Artist
import com.vk.dto.music.Genre
import coreutil.CalendarFactory
import com.vk.core.util.CountFormatter
import links.LinkRouter
import video.R
import java.util.Calendar
import icons.R as IconsR
import theme.R as ThemeR
import ui.R as UiR

interface VideoFormatter {

    fun format(context: Context, text: FormattedText, callback: () -> Unit): CharSequence

    fun formatFileSize(context: Context, file: VideoFile): CharSequence

    fun formatVideoCount(context: Context, file: VideoFile): CharSequence

    fun formatTitle(context: Context, titleAction: TitleAction?, totalDuration: CharSequence?): CharSequence?

    fun formatArtists(context: Context, file: MusicVideoFile, maxLength: Int): CharSequence

    companion object : VideoFormatter {

        /**
         * Result layout is optional text, separator, icon, suffix, then optional separator and
         * trailing text, with spacing spans around each separator; only the suffix is clickable.
         */
        override fun format(context: Context, text: FormattedText, callback: () -> Unit): CharSequence {
            var builder = SpannableStringBuilder()
            if (text.text != null) {
                builder.append(text.text)
                builder.append(SpacingSpan.create(6.0f))
                builder.append(context.getString(R.string.separator))
                builder.append(SpacingSpan.create(6.0f))
            }
            appendSizeSpan(context, text.suffix, text.spanLength, builder)
            // applyClickSpan returns a SpannableString, which cannot be appended to, so it is
            // wrapped again before trailingText is added. The click span ends at the suffix with
            // SPAN_EXCLUSIVE_EXCLUSIVE, so later appends do not widen it.
            builder = SpannableStringBuilder(applyClickSpan(builder, text.suffix, text.color, callback))
            if (text.trailingText != null) {
                builder.append(SpacingSpan.create(6.0f))
                builder.append(context.getString(R.string.separator))
                builder.append(SpacingSpan.create(6.0f))
                builder.append(text.trailingText)
            }
            return builder
        }

        /**
         * Appends the icon sized by spanLength, a spacing span and then the suffix. The suffix
         * must stay last here because applyClickSpan finds it by counting back suffix.length
         * characters from the end.
         */
        fun appendSizeSpan(
            context: Context,
            suffix: CharSequence,
            spanLength: Int,
            text: SpannableStringBuilder
        ) {
            text.append(
                IconSpanBuilder(IconsR.drawable.ic_caption)
                    .setAlignment(3)
                    .setSize(spanLength)
                    .build(context)
            )
            text.append(SpacingSpan.create(6.0f))
            text.append(suffix)
        }

        /**
         * Despite the name, the number shown is file.counter, not a byte size: a tinted icon, then
         * a non-breaking space that keeps the icon on the same line as the number, then the count.
         */
        override fun formatFileSize(context: Context, file: VideoFile): CharSequence {
            val builder = SpannableStringBuilder()
            val sizeIcon = IconSpanBuilder(IconsR.drawable.ic_player_resolution_none_outline_16)
                .setAlignment(3)
                .setTintAttr(UiR.attr.dynamic_icon_secondary)
                .setVerticalOffset(Screen.dp(-1))
                .build(context)
            builder.append(sizeIcon)
            builder.append("\u00A0")
            if (CountFormatter.shouldShorten(file.counter)) {
                builder.append(CountFormatter.shorten(file.counter))
            } else {
                builder.append(file.counter.toString())
            }
            return builder
        }

        /**
         * Returns null when titleAction, its snippet or the snippet text is missing or empty.
         * Otherwise the whole snippet, range 0 to its length, is styled, and totalDuration is
         * appended after it, outside that range.
         */
        override fun formatTitle(context: Context, titleAction: TitleAction?, totalDuration: CharSequence?): CharSequence? {
            return titleAction?.snippet()?.text()
                ?.takeIf { it.isNotEmpty() }
                ?.let { toSpannableTitle(titleAction, context, it, 0, it.length, totalDuration) }
        }

        /**
         * Shortened counts go through the short-form string. Other counts pick the plural form by
         * file.counter and also insert it as the format argument.
         */
        override fun formatVideoCount(context: Context, file: VideoFile): CharSequence {
            return if (CountFormatter.shouldShorten(file.counter)) {
                context.resources.getString(
                    R.string.video_counters_short,
                    CountFormatter.shorten(file.counter)
                )
            } else {
                context.resources.getQuantityString(
                    R.plurals.videos,
                    file.counter,
                    file.counter
                )
            }
        }

        override fun formatArtists(context: Context, file: MusicVideoFile, maxLength: Int): CharSequence {
            return formatArtistList(context, file.artists, file.featArtists, maxLength)
        }

        /**
         * Either list may be null; both are turned into titles by ArtistFormatter, and maxLength
         * is passed on unchanged.
         */
        fun formatArtistList(context: Context, noFeat: List<Artist>?, feat: List<Artist>?, maxLength: Int): CharSequence {
            return ArtistFormatter.format(
                context,
                ArtistFormatter.mainArtistsTitle(noFeat),
                ArtistFormatter.featuredArtistsTitle(feat),
                maxLength
            )
        }

        fun prependBullet(text: CharSequence): CharSequence {
            return "· $text"
        }

        /**
         * Precondition: text ends with suffix, because the span covers the last suffix.length
         * characters. For example, with text "Clip 12" and suffix "12", the span covers 5 to 7.
         * The span draws in the given colour with no underline.
         */
        fun applyClickSpan(text: CharSequence?, suffix: String, color: Int, callback: () -> Unit): CharSequence {
            val clickableSpannableString = SpannableString(text).also {
                it.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            callback.invoke()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = color
                            ds.isUnderlineText = false
                        }
                    },
                    it.length - suffix.length,
                    it.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return clickableSpannableString
        }

        /**
         * timestamp is in seconds and is multiplied by 1000 for the calendar, so 60 becomes 60000
         * ms. The year is read from the calendar returned by CalendarFactory.
         */
        fun formatYear(timestamp: Long): String {
            return CalendarFactory.create().let {
                it.timeInMillis = timestamp * 1000
                it.get(Calendar.YEAR).toString()
            }
        }

        /**
         * A null list gives an empty string. A genre with a null name becomes an empty entry, so
         * the names "Pop" and null give "Pop, ".
         */
        fun joinGenres(genres: List<Genre>?): CharSequence {
            return genres?.joinToString(", ") { it.name.orEmpty() } ?: ""
        }

        fun formatMusicVideoInfo(file: MusicVideoFile): CharSequence {
            return formatYearAndGenres(file.releaseDate, file.genres)
        }

        /**
         * Genres get a bullet prefix only when the joined text is not empty, so the result is
         * "<year> · Pop, Rock", or "<year> " with a trailing space when there are no genres.
         */
        fun formatYearAndGenres(playTime: Long, genres: List<Genre>?): CharSequence {
            val genreText = joinGenres(genres).let { if (it.isNotEmpty()) prependBullet(it) else "" }
            return "${formatYear(playTime)} $genreText"
        }

        /**
         * Shows a note icon tinted with secondaryColor and 4 dp of padding when hasIcon is true;
         * otherwise it removes the left drawable.
         */
        fun applyIcon(view: TextView, hasIcon: Boolean, secondaryColor: Int) {
            if (hasIcon) {
                view.setDrawableLeft(
                    drawable = getTintedDrawable(
                        context = view.context,
                        drawableRes = R.drawable.ic_note_stroke_24,
                        tint = secondaryColor
                    )
                )
                view.compoundDrawablePadding = Screen.dp(4)
            } else {
                view.setDrawableLeft(drawable = null)
            }
        }

        fun formatAuthors(context: Context, file: MusicVideoFile, limit: Int): CharSequence {
            return ArtistFormatter.format(context, ArtistFormatter.mainArtistsTitle(file.artists), ArtistFormatter.featuredArtistsTitle(file.featArtists), limit)
        }

        /**
         * Returns null when there is no first main artist, no photo, or no size matching width.
         */
        fun getArtistImageUrl(file: MusicVideoFile, width: Int): String? {
            return getFirstArtist(file)
                ?.photo
                ?.findSize(width, true, false)
                ?.url
        }

        fun getFirstArtist(file: MusicVideoFile): Artist? {
            return file.artists
                ?.firstOrNull()
        }

        /**
         * The snippet is assumed to end the formatted resource string, so its range is the last
         * it.length characters. For example, "Watch: More" with the snippet "More" gives the range
         * 7 to 11.
         */
        fun formatLinkTitle(context: Context, titleText: CharSequence?, titleAction: TitleAction?, totalDuration: CharSequence?): CharSequence? {
            return titleAction?.snippet()?.text()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    context.getString(R.string.feed_link_title_with_link, titleText, it).let { title ->
                        toSpannableTitle(titleAction, context, title, title.length - it.length, title.length, totalDuration)
                    }
                }
        }

        /**
         * totalDuration is appended after the title, so the spans, which stop at linkEnd, do not
         * cover it unless linkEnd is moved.
         */
        fun toSpannableTitle(titleAction: TitleAction, context: Context, title: String, linkStart: Int, linkEnd: Int, totalDuration: CharSequence?): CharSequence {
            val textToSpannable = SpannableStringBuilder(title)
            totalDuration?.let(textToSpannable::append)
            return SpannableString(textToSpannable).also {
                // Every span collected here gets the same linkStart to linkEnd range with
                // SPAN_INCLUSIVE_INCLUSIVE. The link-colour span is always added; the URLSpan is
                // added only for type "link" with a non-null url.
                return@also buildList {
                    add(ForegroundColorSpan(resolveColor(context, ThemeR.attr.text_link)))
                    if (titleAction.type() == "link") {

                        titleAction.url()?.let { uri ->
                            add(object : URLSpan(uri) {
                                override fun onClick(widget: View) {
                                    // The bridge is notified before the router opens the uri with
                                    // the view's context.
                                    LinkClickBridge.get().onLinkClick()
                                    LinkRouter.open(widget.context, uri, LaunchContext.ignore())
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    // The super call keeps the default link drawing, and the
                                    // underline is then turned off.
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            })
                        }

                    }
                }.forEach { span ->
                    it.setSpan(span, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
    }

    /**
     * Input for format: text and trailingText are optional, suffix is the clickable tail drawn in
     * color, and spanLength sets the icon size.
     */
    class FormattedText(
        val text: CharSequence?,
        val suffix: String,
        val color: Int,
        val spanLength: Int,
        val trailingText: CharSequence?
    )
}
