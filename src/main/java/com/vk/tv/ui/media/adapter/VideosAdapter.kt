/*
 * Builds the delegate-based adapter for the media grid. The constructor registers one view-holder
 * factory for each VideosAdapterItem subclass, keyed by item class, so each item gets the layout
 * and holder matching its class. The video, album and video-album holders share one click
 * callback. The player pool and trailer flag reach only video previews. selectItem changes an item
 * that is already in the list and then asks for that row to be rebound.
 */
package com.vk.tv.ui.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.tv.R
import com.vk.tv.ui.media.holders.AlbumPreviewHolder
import com.vk.tv.ui.media.holders.AlbumShimmerHolder
import com.vk.tv.ui.media.holders.VideoAlbumPreviewHolder
import com.vk.tv.ui.media.holders.VideoPreviewHolder
import com.vk.tv.ui.media.holders.ShimmerHolder2
import ui.adapter.delegate.DiffingItemAdapter
import one.video.player.OneVideoPlayer
import app.pool.ObjectPool

/**
 * isTrailerEnable and playerPool are not used by the adapter itself; they are only handed on to
 * VideoPreviewHolder, and a null pool is accepted at this level.
 */
internal class VideosAdapter(
    isTrailerEnable: Boolean,
    playerPool: ObjectPool<OneVideoPlayer>?,
    onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>
) : DiffingItemAdapter() {

    /**
     * Creates video preview holders and is the only factory that carries the player pool and
     * trailer flag. Inflating with the parent and attachToRoot false lets the parent supply layout
     * params while leaving the actual attachment to the list.
     */
    private class VideoPreviewFactory(
        private val onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>,
        private val playerPool: ObjectPool<OneVideoPlayer>?,
        private val isTrailerEnable: Boolean
    ) : Function1<ViewGroup, VideoPreviewHolder> {
        override fun invoke(parent: ViewGroup): VideoPreviewHolder {
            return VideoPreviewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_video_preview_item_layout, parent, false),
                onClickVideoListener, playerPool, isTrailerEnable
            )
        }
    }

    /**
     * Uses the same inflation pattern as the video factory, but album holders receive only the
     * click callback.
     */
    private class AlbumPreviewFactory(
        private val onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>
    ) : Function1<ViewGroup, AlbumPreviewHolder> {
        override fun invoke(parent: ViewGroup): AlbumPreviewHolder {
            return AlbumPreviewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_album_preview_item_layout, parent, false),
                onClickVideoListener
            )
        }
    }

    private class VideoAlbumPreviewFactory(
        private val onClickVideoListener: Function2<Int, VideosAdapterItem?, Unit>
    ) : Function1<ViewGroup, VideoAlbumPreviewHolder> {
        override fun invoke(parent: ViewGroup): VideoAlbumPreviewHolder {
            return VideoAlbumPreviewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_video_album_preview_item_layout, parent, false),
                onClickVideoListener
            )
        }
    }

    /**
     * The shimmer factories keep no state, so one object instance can create every placeholder
     * holder.
     */
    private object VideoShimmerFactory : Function1<ViewGroup, ShimmerHolder2> {
        override fun invoke(parent: ViewGroup): ShimmerHolder2 {
            return ShimmerHolder2(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_video_preview_shimmer_item_layout, parent, false)
            )
        }
    }

    private object AlbumShimmerFactory : Function1<ViewGroup, AlbumShimmerHolder> {
        override fun invoke(parent: ViewGroup): AlbumShimmerHolder {
            return AlbumShimmerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_album_preview_shimmer_item_layout, parent, false)
            )
        }
    }

    // Each item type gets the factory that creates its view holder
    init {
        addDelegate(
            VideosAdapterItem.Video::class.java,
            VideoPreviewFactory(onClickVideoListener, playerPool, isTrailerEnable)
        )
        addDelegate(VideosAdapterItem.Album::class.java, AlbumPreviewFactory(onClickVideoListener))
        addDelegate(VideosAdapterItem.VideoAlbum::class.java, VideoAlbumPreviewFactory(onClickVideoListener))
        // Loading placeholders get the video-shaped shimmer, while EmptyItem entries below get the
        // album-shaped shimmer.
        addDelegate(VideosAdapterItem.PlaceholderItem::class.java, VideoShimmerFactory)
        addDelegate(VideosAdapterItem.EmptyItem::class.java, AlbumShimmerFactory)
    }

    /**
     * Marks the video at [position] selected and redraws its row, e.g. with the watched progress
     * that the player left.
     */
    fun selectItem(position: Int) {
        (items.getOrNull(position) as? VideosAdapterItem.Video)?.isSelected = true
        // The redraw is requested even when nothing was marked. An out-of-range position or a
        // non-Video item makes the safe cast yield null, so no flag changes. For a Video at
        // position 3, isSelected becomes true and row 3 is rebound.
        notifyItemChanged(position)
    }
}
