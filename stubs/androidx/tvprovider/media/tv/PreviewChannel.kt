// Stands in for androidx.tvprovider.media.tv.PreviewChannel (androidx.tvprovider:tvprovider), which no
// registry serves: a preview channel's row in the platform's TV provider (TvContract.Channels of type
// TYPE_PREVIEW), with the getters and builder setters the app calls.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri

class PreviewChannel private constructor(
    internal val values: ContentValues,
    internal val logo: Bitmap?,
) {
    val id: Long get() = values.getAsLong(TvContract.Channels._ID) ?: INVALID_CONTENT_ID
    val displayName: String? get() = values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME)
    val appLinkIntentUri: Uri? get() = values.getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI)?.let(Uri::parse)
    val internalProviderId: String? get() = values.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID)
    val internalProviderFlag1: Long get() = values.getAsLong(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1) ?: 0L

    /** The values to write: the id and the row's package are the provider's. */
    fun toContentValues(): ContentValues = ContentValues(values).apply {
        remove(TvContract.Channels._ID)
        remove(TvContract.Channels.COLUMN_PACKAGE_NAME)
    }

    class Builder() {
        private val values = ContentValues()
        private var logo: Bitmap? = null

        constructor(other: PreviewChannel) : this() {
            values.putAll(other.values)
            logo = other.logo
        }

        fun setDisplayName(displayName: CharSequence?) = apply {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName?.toString())
        }

        fun setAppLinkIntentUri(uri: Uri?) = apply {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri?.toString())
        }

        fun setInternalProviderId(id: String?) = apply {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, id)
        }

        fun setInternalProviderFlag1(flag: Long) = apply {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1, flag)
        }

        fun setLogo(logo: Bitmap) = apply { this.logo = logo }

        fun build(): PreviewChannel {
            values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            return PreviewChannel(ContentValues(values), logo)
        }
    }

    companion object {
        const val INVALID_CONTENT_ID = -1L

        internal val PROJECTION = arrayOf(
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_PACKAGE_NAME,
            TvContract.Channels.COLUMN_TYPE,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
            TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID,
            TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1,
        )

        @JvmStatic
        fun fromCursor(cursor: Cursor): PreviewChannel {
            val values = ContentValues()
            // Only the seven columns of PROJECTION are read here, so a channel built from a cursor
            // carries nothing else of its row, such as its description, which the library's
            // PreviewChannel also reads.
            PROJECTION.forEach { column ->
                val index = cursor.getColumnIndex(column)
                if (index < 0 || cursor.isNull(index)) return@forEach
                when (column) {
                    TvContract.Channels._ID, TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1 ->
                        values.put(column, cursor.getLong(index))
                    else -> values.put(column, cursor.getString(index))
                }
            }
            return PreviewChannel(values, null)
        }
    }
}
