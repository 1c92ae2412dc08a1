/*
 * Serves Android global-search suggestions from a ContentProvider. The system queries a suggest
 * URI, the provider matches it, takes the typed text from the first selection argument and a row
 * limit from the URI, and then blocks on the video repository's suggestion stream. The first media
 * store the stream emits is trimmed to the limit. Each item that carries a video resource becomes
 * one MatrixCursor row with a title, subtitle, card image, live flag, duration and a view intent.
 * The columns, the URI matcher and the repository are each built once, lazily, on first use. A
 * missing context or repository, or any failure while fetching, gives an empty cursor instead of
 * an error.
 */
package com.vk.tv.base.providers

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.BaseColumns

import com.vk.log.L
import com.vk.tv.TvApplication
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvTimeAgoFormatter
import com.vk.tv.presentation.util.TvNumberDisplayFormat

import app.di.scope.DiFactory
import com.vk.di.DiRegistry

import com.vk.tv.presentation.util.getDisplayName
import com.vk.tv.presentation.util.formatLongNumber
import com.vk.tv.presentation.util.formatNumber

import io.reactivex.rxjava3.core.Observable

import resources.PluralResources
import resources.StringResources

import java.util.concurrent.TimeUnit

import tv.media.TvMediaStore

class TvGlobalSearchContentProvider : ContentProvider() {
    /**
     * The column order set here fixes the cursor schema that every row in loadSuggestionsCursor
     * fills.
     */
    private val columnsLazy = lazy { buildSuggestColumns() }
    private val uriMatcherLazy = lazy { buildUriMatcher() }
    /**
     * Resolved lazily on first use, after the application has built its DI graph. It is null when
     * the context is not a TvApplication or the component is missing.
     */
    private val searchRepositoryLazy = lazy { getTvSearchRepository() }
    private fun getColumns() = columnsLazy.value
    private fun getUriMatcher() = uriMatcherLazy.value
    private fun getSearchRepository() = searchRepositoryLazy.value

    /**
     * Goes through the application's custom DI scope to the RepositoryComponent and returns its
     * videos repository. Each ?.let stops the chain at null. Its searchSuggestions call feeds
     * every suggestion row.
     */
    private fun getTvSearchRepository() = (context as? TvApplication)
        ?.let { DiFactory.createForCustomScope(it) }
        ?.let { DiRegistry.resolve(it, RepositoryComponent::class) as RepositoryComponent? }
        ?.videos

    /**
     * Does no setup, because everything the queries need is built lazily, so creating the provider
     * stays cheap.
     */
    override fun onCreate(): Boolean {
        L.d("GlobalSearchContentProvider is started")
        return true
    }

    /**
     * Only suggest URIs are known here. Any other URI throws, the same way query does.
     */
    override fun getType(uri: Uri): String? {
        return when (getUriMatcher().match(uri)) {
            MATCH_ALL_SUGGESTS -> SearchManager.SUGGEST_MIME_TYPE
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        queryArgs: Bundle?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        return super.query(uri, projection, queryArgs, cancellationSignal)
    }

    /**
     * The suggestion request puts the typed text in selectionArgs[0], and a null or empty array
     * gives an empty query. Any URI that does not match MATCH_ALL_SUGGESTS throws
     * UnsupportedOperationException.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // This value is used only for logging. The loader gets the same text through getQueryText.
        val query = selectionArgs?.firstOrNull().orEmpty()
        L.d("Search query is received", uri, query)

        return when (getUriMatcher().match(uri)) {
            MATCH_ALL_SUGGESTS -> loadSuggestionsCursor(
                query = getQueryText(selectionArgs),
                limit = parseLimit(uri)
            ).also {
                // Ties the cursor to the request URI, so that a notifyChange on that URI can tell
                // clients to query again.
                it.setNotificationUri(context?.contentResolver, uri)
            }

            else ->
                throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    /**
     * The provider is read-only. Inserts return null, and updates and deletes report 0 affected
     * rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    /**
     * Always returns a cursor with the full column set. It is empty when the context or repository
     * is missing, or when the stream fails or emits nothing.
     */
    private fun loadSuggestionsCursor(query: String?, limit: Int): Cursor {
        L.d("Start loading search suggestions ...")
        val cursor = MatrixCursor(getColumns())
        val context = context ?: return cursor
        val searchRepository = getSearchRepository() ?: return cursor

        // Blocks the calling thread until the first media store arrives, and uses only that first
        // emission. Items are already cut to the limit, and items without a TvVideoResource are
        // skipped, so there can be fewer rows than the limit.
        searchRepository
            .searchSuggestions(query.orEmpty())
            .map { container -> takePlayableContent(limit, container) }
            ?.runOrNull()
            .orEmpty()
            .forEach { playableContent ->
                val video = (playableContent.resource as? TvVideoResource)?.video ?: return@forEach
                L.d("Add video to search result = ${video.title}/${video.fullId()}")

                cursor
                    .newRow()
                    .apply {
                        // This positional add fills the next column, which is _ID on a fresh row.
                        // It must stay the first add call, and _ID must stay the first entry in
                        // buildSuggestColumns.
                        add(video.uniqueKey())
                        add(
                            SearchManager.SUGGEST_COLUMN_TEXT_1,
                            playableContent.title
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_TEXT_2,
                            playableContent.buildSubtitle(context)
                        )
                        // Takes the card image from the MAX_IMAGE_SIZE variant of video.image. If
                        // the image or its URL is null, the cell stays null.
                        add(
                            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                            video.image?.getSize(MAX_IMAGE_SIZE)?.url?.let(Uri::parse)
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_IS_LIVE,
                            if (video.isLive()) 1 else 0
                        )
                        // The duration is given in seconds and stored in milliseconds, so 125 s
                        // becomes 125000. A zero duration is replaced by one hour, which is
                        // 3600000 ms.
                        add(
                            SearchManager.SUGGEST_COLUMN_DURATION,
                            if (video.duration != 0) {
                                TimeUnit.SECONDS.toMillis(video.duration.toLong())
                            } else {
                                TimeUnit.HOURS.toMillis(1).toInt()
                            }
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                            MIME_TYPE_APPLICATION_DASH
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                            Intent.ACTION_VIEW
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                            "vkvideo://${SuggestIntentData.VIDEO}"
                        )
                        add(
                            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                            "${SuggestIntentData.VIDEO}${video.fullId()}?$REFERER_PARAM=${Build.MANUFACTURER.lowercase()}&$LAUNCHER_SOURCE_PARAM=${LAUNCHER_SOURCE_SEARCH}"
                        )
                    }
            }

        L.d("Complete loading")

        return cursor
    }

    companion object {
        /**
         * URIs under any other authority get NO_MATCH, so query and getType reject them.
         */
        private const val AUTHORITY = "com.vk.tv"
        private const val MATCH_ALL_SUGGESTS = 1
        private const val MAX_IMAGE_SIZE = 400
        /**
         * Default row limit, used when the URI has no usable limit parameter.
         */
        private const val MAX_SUGGESTIONS = 20
        private const val MIME_TYPE_APPLICATION_DASH = "application/dash+xml"
        private const val REFERER_PARAM = "referer"
        private const val LAUNCHER_SOURCE_PARAM = "launcher_source"
        private const val LAUNCHER_SOURCE_SEARCH = "search"

        private object SuggestIntentData {
            const val VIDEO = "video"
        }

        /**
         * Columns that loadSuggestionsCursor never fills (video size, audio config, prices,
         * rating, production year) stay null in every row.
         */
        private fun buildSuggestColumns(): Array<String> {
            val columns = arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                SearchManager.SUGGEST_COLUMN_IS_LIVE,
                SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                SearchManager.SUGGEST_COLUMN_AUDIO_CHANNEL_CONFIG,
                SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE,
                SearchManager.SUGGEST_COLUMN_RENTAL_PRICE,
                SearchManager.SUGGEST_COLUMN_RATING_STYLE,
                SearchManager.SUGGEST_COLUMN_RATING_SCORE,
                SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                SearchManager.SUGGEST_COLUMN_DURATION,
                SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
            )

            return columns
        }

        /**
         * First picks one detail line by type. For a TvVideo it is the partner text, otherwise
         * views plus date when the date is specified, otherwise views alone. For a TvStream it is
         * the viewer count while the status is Started, otherwise the same views and date
         * fallback. Any other type gives an empty detail. When the owner's display name is not
         * blank, it is then joined in front of the detail through separatorFormat.
         */
        private fun TvPlayableContent.buildSubtitle(context: Context): CharSequence {
            val videoSubtitle: CharSequence = when (this) {
                is TvVideo -> {
                    when {
                        !partnerText.isNullOrBlank() -> partnerText!!
                        this.date.isSpecified() -> formatViewsAndDate(
                            views = views,
                            date = date.milliseconds,
                            context = context
                        )

                        else -> formatViewCount(
                            views = views,
                            context = context
                        )
                    }
                }

                is TvStream -> when {
                    status == TvLiveStatus.Started -> {
                        val viewersTitle = spectators.formatNumber(TvNumberDisplayFormat.Compact)
                        context.resources.getString(StringResources.streamViewersFormat, viewersTitle)
                    }

                    date.isSpecified() -> formatViewsAndDate(
                        views = views,
                        date = date.milliseconds,
                        context = context
                    )

                    else -> formatViewCount(
                        views = views,
                        context = context
                    )
                }

                else -> {
                    L.v("Only TvVideo and TvStream allowed here.")
                    ""
                }
            }

            // A null or blank channel name returns the detail alone, with no separator.
            val channelTitle = getDisplayName(owner)
                ?.takeIf { it.isNotBlank() }
                ?: return videoSubtitle

            val title = context.resources.getString(StringResources.separatorFormat, channelTitle, videoSubtitle)

            return title
        }

        /**
         * Joins the compact view count and the full time-ago text through separatorFormat.
         */
        private fun formatViewsAndDate(
            views: Long,
            date: Long,
            context: Context,
        ): String {
            val viewCount = formatViewCount(views, context)
            val release = TvTimeAgoFormatter.format(date, TvDateTimeAgoFormat.Full)

            return context.resources.getString(StringResources.separatorFormat, viewCount, release)
        }

        /**
         * The shown number uses compact formatting. The plural quantity is capped at 1000 so that
         * the Long fits the Int that getQuantityString takes. For example, 2500000 views picks the
         * plural form for 1000 but still shows the compact 2500000.
         */
        private fun formatViewCount(views: Long, context: Context): String {
            val viewCount = views.formatLongNumber(TvNumberDisplayFormat.Compact)
            val viewCountKTimes = views.coerceAtMost(1000L).toInt()
            return context.resources.getQuantityString(PluralResources.viewsCount, viewCountKTimes, viewCount)
        }

        /**
         * Waits for the first item. Any throwable, including the one blockingFirst raises on an
         * empty stream, becomes null.
         */
        private fun <R : Any> Observable<R>.runOrNull(): R? {
            return kotlin.runCatching { this.blockingFirst() }.getOrNull()
        }

        /**
         * Returns an empty string when selectionArgs is null or has no elements.
         */
        private fun TvGlobalSearchContentProvider.getQueryText(selectionArgs: Array<String>?): String {
            return selectionArgs?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
        }

        /**
         * Maps both the bare search_suggest_query path and that path with one more segment, such
         * as search_suggest_query/cats, to the same code. Everything else gets NO_MATCH.
         */
        private fun buildUriMatcher(): UriMatcher {
            val matcher = UriMatcher(UriMatcher.NO_MATCH)

            matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, MATCH_ALL_SUGGESTS)
            matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", MATCH_ALL_SUGGESTS)

            return matcher
        }

        /**
         * limit=5 gives 5. A missing, blank or non-numeric value such as abc gives
         * MAX_SUGGESTIONS, which is 20. A limit of 0 passes through and produces no rows.
         */
        private fun TvGlobalSearchContentProvider.parseLimit(uri: Uri): Int {
            return uri.getQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT)
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { it.toInt() }.getOrNull() }
                ?: MAX_SUGGESTIONS
        }

        /**
         * Asks the store for videos and streams and drops anything that is not TvPlayableContent
         * before cutting to the limit. This means the limit counts only playable items.
         */
        private fun takePlayableContent(limit: Int, container: TvMediaStore): List<TvPlayableContent> {
            return container
                .getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
                .filterIsInstance<TvPlayableContent>()
                .take(limit)
        }
    }
}
