// Stands in for androidx.tvprovider.media.tv.WatchNextProgram (androidx.tvprovider:tvprovider), which no
// registry serves: a row of the platform's "Watch Next" list (TvContract.WatchNextPrograms), read from a
// cursor or built with the setters the app calls.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract.WatchNextPrograms
import android.net.Uri

class WatchNextProgram private constructor(private val values: ContentValues) {

    val id: Long get() = values.getAsLong(WatchNextPrograms._ID) ?: INVALID_ID

    fun toContentValues(): ContentValues = ContentValues(values).apply { remove(WatchNextPrograms._ID) }

    class Builder() {
        private val values = ContentValues()

        constructor(other: WatchNextProgram) : this() {
            values.putAll(other.values)
        }

        fun setId(id: Long) = apply { values.put(WatchNextPrograms._ID, id) }
        fun setType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_TYPE, type) }
        fun setWatchNextType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type) }
        fun setLastPlaybackPositionMillis(position: Int) = apply {
            values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position)
        }
        fun setLastEngagementTimeUtcMillis(time: Long) = apply { values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, time) }
        fun setTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_TITLE, title) }
        fun setDurationMillis(duration: Int) = apply { values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, duration) }
        fun setPosterArtUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }
        fun setIntentUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri?.toString()) }
        fun setInternalProviderId(id: String?) = apply { values.put(WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id) }
        fun setContentId(contentId: String?) = apply { values.put(WatchNextPrograms.COLUMN_CONTENT_ID, contentId) }

        fun build(): WatchNextProgram = WatchNextProgram(ContentValues(values))
    }

    companion object {
        const val INVALID_ID = -1L

        /**
         * Lists only the eleven columns that the setters here write, whereas the library's
         * projection names every Watch Next column, so a cursor queried with this one returns just
         * these.
         */
        @JvmField
        val PROJECTION = arrayOf(
            WatchNextPrograms._ID, WatchNextPrograms.COLUMN_TYPE, WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
            WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
            WatchNextPrograms.COLUMN_TITLE, WatchNextPrograms.COLUMN_DURATION_MILLIS, WatchNextPrograms.COLUMN_POSTER_ART_URI,
            WatchNextPrograms.COLUMN_INTENT_URI, WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, WatchNextPrograms.COLUMN_CONTENT_ID,
        )

        @JvmStatic
        fun fromCursor(cursor: Cursor): WatchNextProgram {
            val values = ContentValues()
            for (i in 0 until cursor.columnCount) {
                // Copies each column under its own name by its stored type, so integers come back
                // as Long and float or blob columns are dropped, whereas the library reads the
                // columns it knows by name, including the internal provider data blob.
                when (cursor.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> values.put(cursor.getColumnName(i), cursor.getLong(i))
                    Cursor.FIELD_TYPE_STRING -> values.put(cursor.getColumnName(i), cursor.getString(i))
                    Cursor.FIELD_TYPE_NULL -> values.putNull(cursor.getColumnName(i))
                }
            }
            return WatchNextProgram(values)
        }
    }
}
