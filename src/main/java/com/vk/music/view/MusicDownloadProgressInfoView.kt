/*
 * Shows a playlist's download status as an icon plus a pluralised track-count line. Construction
 * inflates the layout, finds the icon and text views, stores the playlist and binds it once. bind
 * shows percent text while the state is Downloading, and the downloaded icon and text once it is
 * Downloaded. Any other or null state leaves the views as they were. A SubscriptionBag is disposed
 * on detach, and the tinted downloaded icon is built lazily on first use.
 */
package com.vk.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorAttributes
import com.vk.dto.common.DownloadingState
import com.vk.dto.music.Playlist
import drawables.TintedDrawable
import extensions.TextViewExtensions
import icons.IconResources
import musiccore.MusicCore
import musicresources.Ids
import musicresources.Layouts
import musicresources.Plurals
import subscriptions.SubscriptionBag
import text.TextSource
import themes.ThemeHelper

class MusicDownloadProgressInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, playlist: Playlist
) : ConstraintLayout(context, attrs) {

    private val subscription = SubscriptionBag()
    /**
     * Built once by createDownloadedDrawable the first time drawableDownloaded is read, then
     * reused for later binds of this view.
     */
    private val downloadedDrawableLazy: Lazy<TintedDrawable> =
        lazy { createDownloadedDrawable() }

    private val iconView: ImageView
    private val progressText: TextView
    val playlist: Playlist

    private val drawableDownloaded: TintedDrawable
        get() = downloadedDrawableLazy.value

    /**
     * The track count serves both as the plural selector and as the format argument.
     */
    private fun setDownloaded(playlist: Playlist) {
        iconView.setImageDrawable(drawableDownloaded)
        TextViewExtensions.setTextSource(
            progressText,
            TextSource.Companion.plural(
                Plurals.downloadedTracks,
                playlist.tracks.size,
                playlist.tracks.size
            )
        )
    }

    /**
     * Re-checks the state so it can be called on its own. progress is treated as a fraction,
     * scaled by 100 and truncated by toInt, so 0.456 is shown as 45.
     */
    private fun setDownloadingProgress(playlist: Playlist) {
        val state: DownloadingState? = playlist.downloadingState
        if (state !is DownloadingState.Downloading) return
        val progress = (state.progress * 100).toInt()
                .toString()
        TextViewExtensions.setTextSource(
            progressText,
            TextSource.Companion.plural(
                Plurals.downloadingTracks,
                playlist.tracks.size,
                playlist.tracks.size, progress
            )
        )
    }

    /**
     * Only Downloading and Downloaded change anything; the Downloading branch sets text but not
     * the icon.
     */
    fun bind(playlist: Playlist) {
        val state: DownloadingState? = playlist.downloadingState
        if (state is DownloadingState.Downloading) {
            setDownloadingProgress(playlist)
        } else if (state is DownloadingState.Downloaded) {
            setDownloaded(playlist)
        }
    }

    override fun onAttachedToWindow() {
        MusicCore.instance.get()
        throw NullPointerException()
    }

    /**
     * Releases whatever the bag holds before the framework's own detach handling.
     */
    override fun onDetachedFromWindow() {
        subscription.dispose()
        super.onDetachedFromWindow()
    }

    companion object {
        private fun createDownloadedDrawable(): TintedDrawable {
            return ThemeHelper.instance.tintedDrawable(IconResources.downloaded, ColorAttributes.iconTint)
        }
    }

    /**
     * Runs after the field initialisers above. The layout must be inflated before findViewById,
     * and both views must be assigned before bind writes to them.
     */
    init {
        LayoutInflater.from(context)
            .inflate(Layouts.downloadProgressInfo, this, true)
        iconView = findViewById(Ids.icon)
        progressText = findViewById(Ids.progress)
        this.playlist = playlist
        bind(playlist)
    }
}
