// Stands in for androidx.tvprovider.media.tv.PreviewChannelHelper (androidx.tvprovider:tvprovider),
// which no registry serves: publishes, reads, updates and deletes preview channels and their programs
// through the platform's TV provider, as the library does (a channel gets its logo stored, or is
// taken back).
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract
import java.io.IOException

/**
 * Each call goes straight to the app's ContentResolver; the program publish methods take the new
 * row's id from the returned URI, or PreviewChannel.INVALID_CONTENT_ID when the insert returns
 * null.
 */
class PreviewChannelHelper(private val context: Context) {
    private val resolver get() = context.contentResolver

    /** The app's own preview channels (the provider answers each app with its own rows). */
    fun getAllChannels(): List<PreviewChannel> {
        val channels = mutableListOf<PreviewChannel>()
        resolver.query(TvContract.Channels.CONTENT_URI, PreviewChannel.PROJECTION, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val channel = PreviewChannel.fromCursor(cursor)
                val type = cursor.getColumnIndex(TvContract.Channels.COLUMN_TYPE)
                if (type < 0 || cursor.getString(type) == TvContract.Channels.TYPE_PREVIEW) channels += channel
            }
        }
        return channels
    }

    @Throws(IOException::class)
    fun publishChannel(channel: PreviewChannel): Long {
        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, channel.toContentValues())
            ?: throw NullPointerException("Channel insertion failed")
        val channelId = ContentUris.parseId(uri)
        if (channel.logo != null && !storeLogo(channelId, channel.logo)) {
            resolver.delete(TvContract.buildChannelUri(channelId), null, null)
            throw IOException("Failed to add logo, so channel (ID=$channelId) was not created")
        }
        return channelId
    }

    /**
     * A logo that fails to store is dropped here without an error, whereas the library's method
     * throws IOException for it.
     */
    fun updatePreviewChannel(channelId: Long, update: PreviewChannel) {
        resolver.update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null)
        update.logo?.let { storeLogo(channelId, it) }
    }

    fun publishPreviewProgram(program: PreviewProgram): Long {
        val uri = resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues())
        return uri?.let(ContentUris::parseId) ?: PreviewChannel.INVALID_CONTENT_ID
    }

    fun deletePreviewProgram(programId: Long) {
        resolver.delete(TvContract.buildPreviewProgramUri(programId), null, null)
    }

    fun publishWatchNextProgram(program: WatchNextProgram): Long {
        val uri = resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, program.toContentValues())
        return uri?.let(ContentUris::parseId) ?: PreviewChannel.INVALID_CONTENT_ID
    }

    fun updateWatchNextProgram(upgrade: WatchNextProgram, watchNextProgramId: Long) {
        resolver.update(TvContract.buildWatchNextProgramUri(watchNextProgramId), upgrade.toContentValues(), null, null)
    }

    private fun storeLogo(channelId: Long, logo: Bitmap): Boolean = try {
        resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))?.use { out ->
            logo.compress(Bitmap.CompressFormat.PNG, 100, out)
        } ?: false
    } catch (e: Exception) {
        false
    }
}
