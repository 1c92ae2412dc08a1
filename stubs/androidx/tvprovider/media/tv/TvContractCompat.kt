// Stands in for androidx.tvprovider.media.tv.TvContractCompat (androidx.tvprovider:tvprovider), which
// no registry serves: the URI builders the app calls, handed on to the platform's TvContract.
package androidx.tvprovider.media.tv

import android.content.ComponentName
import android.media.tv.TvContract
import android.net.Uri

object TvContractCompat {
    @JvmStatic
    fun buildInputId(name: ComponentName): String = TvContract.buildInputId(name)

    @JvmStatic
    fun buildPreviewProgramUri(previewProgramId: Long): Uri = TvContract.buildPreviewProgramUri(previewProgramId)

    @JvmStatic
    fun buildPreviewProgramsUriForChannel(channelId: Long): Uri =
        TvContract.buildPreviewProgramsUriForChannel(channelId)

    @JvmStatic
    fun buildWatchNextProgramUri(watchNextProgramId: Long): Uri = TvContract.buildWatchNextProgramUri(watchNextProgramId)

    object WatchNextPrograms {
        @JvmField
        val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
    }
}
