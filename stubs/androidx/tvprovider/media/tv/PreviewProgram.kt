// Stands in for androidx.tvprovider.media.tv.PreviewProgram (androidx.tvprovider:tvprovider), which no
// registry serves: a program row of a preview channel in the platform's TV provider
// (TvContract.PreviewPrograms), with the builder setters the app calls.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.media.tv.TvContract
import android.net.Uri

/**
 * Holds one row's column values as ContentValues; each setter fills one PreviewPrograms column,
 * with a null argument stored as null, and build and toContentValues hand out copies.
 */
class PreviewProgram private constructor(private val values: ContentValues) {

    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder {
        private val values = ContentValues()

        fun setId(id: Long) = apply { values.put(TvContract.PreviewPrograms._ID, id) }
        fun setChannelId(channelId: Long) = apply { values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId) }
        fun setType(type: Int) = apply { values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type) }
        fun setTitle(title: String?) = apply { values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title) }
        fun setDescription(description: String?) = apply {
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description)
        }
        fun setPosterArtUri(uri: Uri?) = apply { values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }
        fun setPosterArtAspectRatio(ratio: Int) = apply {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio)
        }
        fun setIntentUri(uri: Uri?) = apply { values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri?.toString()) }
        fun setContentId(contentId: String?) = apply { values.put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, contentId) }
        fun setPreviewVideoUri(uri: Uri?) = apply {
            values.put(TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI, uri?.toString())
        }

        fun build(): PreviewProgram = PreviewProgram(ContentValues(values))
    }
}
