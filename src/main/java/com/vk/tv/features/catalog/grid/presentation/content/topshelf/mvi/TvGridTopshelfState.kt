/*
 * Immutable, parcelable MVI state for the topshelf carousel. Derived getters compute neighbour
 * indices, playback progress and the dots-window thresholds from the stored fields, so callers
 * replace the state through copies.
 */
package com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi

import android.os.Parcelable
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.utils.VideoPlayerPool
import kotlin.time.Duration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import holder.MviState
import snackbar.SnackbarState
import ux.StableList

@Parcelize
internal data class TvGridTopshelfState(
    val items: StableList<Topshelf.TopshelfItem> = StableList(emptyList()),
    val dotsState: DotsState = DotsState(),
    val currentItem: Topshelf.TopshelfItem? = null,
    val currentIndex: Int = 0,
    val currentRowIndex: Int = 0,
    val timeElapsed: Duration = Duration.ZERO,
    val isAuthorized: Boolean,
    val snackbar: SnackbarState? = null,
    val trailerPreviewState: TrailerPreviewState = TrailerPreviewState(),
    val isAutoSwitchEnabled: Boolean = false,
) : MviState, Parcelable {

    /**
     * Wraps to the last item, so currentIndex 0 with 5 items gives 4.
     */
    val previousIndex: Int
        get() = (currentIndex - 1).takeIf { it >= 0 } ?: (items.size - 1)

    /**
     * The wrap also uses items.size as its bound.
     */
    val previousRowIndex: Int
        get() = (currentRowIndex - 1).takeIf { it >= 0 } ?: (items.size - 1)

    val progress: Double
        get() =
            when (val item = currentItem) {
                is Topshelf.TopshelfDefaultItem -> {
                    // Example: 30 s elapsed of a 120 s item gives 0.25. A zero duration returns
                    // 0.0 instead of dividing.
                    if (item.duration > Duration.ZERO) {
                        timeElapsed / item.duration
                    } else {
                        0.0
                    }
                }

                else -> {
                    0.0
                }
            }

    /**
     * Wraps forward, so index 4 of 5 items gives 0.
     */
    val nextIndex: Int
        get() = (currentIndex + 1) % items.size

    /**
     * Unlike nextIndex, this does not wrap.
     */
    val nextRowIndex: Int
        get() = currentRowIndex + 1

    /**
     * With 10 items this is 6. The renderer shrinks the trailing edge dots while currentIndex is
     * below it.
     */
    val lastTrailingIndex: Int
        get() = items.size - 4

    val windowSize: Int
        get() = 3

    /**
     * playerPool is skipped when parcelling, so after restore it holds its default of null.
     */
    @Parcelize
    data class TrailerPreviewState(
        @IgnoredOnParcel
        val playerPool: VideoPlayerPool? = null,
        val isMuted: Boolean = true
    ) : Parcelable

    /**
     * Holds the inclusive first and last item indices of the visible dots window, which the
     * renderer reads.
     */
    @Parcelize
    data class DotsState(
        val lastDotItemIndex: Int = 0,
        val firstDotItemIndex: Int = 0,
        val currentIndexInWindow: Int = 0,
        val previousCurrentItemIndex: Int = 0,
    ) : Parcelable
}
