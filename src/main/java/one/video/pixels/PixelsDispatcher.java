/*
 * Stores tracking pixels per media URI and per integer event type. When the player reports an
 * event, it sends the affected media's matching pixels, with the player's current position, to
 * every registered handler that accepts them. Event types used are 0 playing, 1 started, 2 paused,
 * 3 created, 4 error or stop, 5 resumed and 6 ended, with 7 sent just before 6. onMediaItemEnded
 * adds the URI to activeMediaItems, removes it from endedMediaItems and, when dispatch is enabled,
 * queues it in pendingRemovals. onPlayerStarted sends type 4 for the oldest queued item.
 * onPlayerStopped sends it for an item still active and drops it from the queue.
 */
package one.video.pixels;

import android.net.Uri;

import mediasource.MediaSourceInfo;

import handlers.PixelsHandler;

import pixelinfo.PixelInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import one.video.player.OneVideoPlayer;
import one.video.player.PlayerListener;
import one.video.player.error.OneVideoPlaybackException;

public class PixelsDispatcher implements PlayerListener {

    public final List<PixelsHandler> callbacks = new ArrayList<>();
    // Keeps pixels for at most four media items
    public final Map<Uri, Map<Integer, List<PixelInfo>>> pixelsByMediaItem = new LinkedHashMap<Uri, Map<Integer, List<PixelInfo>>>() {
        @Override
        public boolean removeEldestEntry(Map.Entry<Uri, Map<Integer, List<PixelInfo>>> eldest) {
            return size() > 4;
        }
    };

    public final Set<Uri> activeMediaItems = new HashSet<>();
    public final Set<Uri> endedMediaItems = new HashSet<>();
    /**
     * Initial capacity only; the deque grows past four entries.
     */
    public final ArrayDeque<MediaSourceInfo> pendingRemovals = new ArrayDeque<>(4);

    public final boolean dispatchEnabled;

    /**
     * Handlers are asked in the order they were added, and each decides through accepts whether it
     * gets the pixel.
     */
    public final void dispatchPixel(PixelInfo pixelInfo, long position) {
        for (PixelsHandler callback : callbacks) {
            if (callback.accepts(pixelInfo)) {
                callback.onPixel(pixelInfo, position);
            }
        }
    }

    public void registerPixels(Collection<PixelInfo> pixels, MediaSourceInfo mediaSourceInfo) {
        // Clearing first makes a new call replace the URI's pixels; an empty collection leaves the
        // URI with none.
        clearPixels(mediaSourceInfo);

        for (PixelInfo pixelInfo : pixels) {
            Map<Integer, List<PixelInfo>> pixelsByEventType = pixelsByMediaItem.get(mediaSourceInfo.uri());
            if (pixelsByEventType == null) {
                pixelsByEventType = new HashMap<>();
                this.pixelsByMediaItem.put(mediaSourceInfo.uri(), pixelsByEventType);
            }

            // Pixels are grouped by event type within each URI and keep the order of the given
            // collection.
            List<PixelInfo> pixelInfos = pixelsByEventType.get(pixelInfo.eventType());
            if (pixelInfos == null) {
                pixelInfos = new ArrayList<>();
                pixelsByEventType.put(pixelInfo.eventType(), pixelInfos);
            }

            pixelInfos.add(pixelInfo);
        }
    }

    public PixelsDispatcher(boolean dispatchEnabled) {
        this.dispatchEnabled = dispatchEnabled;
    }

    @Override
    public void onPlayerCreated(OneVideoPlayer player) {
        final int EVENT_TYPE = 3;

        MediaSourceInfo currentMediaSource = player.getCurrentMediaSource();
        dispatchPixelsForEvent(EVENT_TYPE, player, currentMediaSource);
    }

    public void addCallback(PixelsHandler pixelsHandler) {
        callbacks.add(pixelsHandler);
    }

    public void clearPixels(MediaSourceInfo mediaSourceInfo) {
        Map<Integer, List<PixelInfo>> pixelsByEventType = pixelsByMediaItem.get(mediaSourceInfo.uri());
        if (pixelsByEventType != null) {
            pixelsByEventType.clear();
        }
    }

    @Override
    public void onPlayerResumed(OneVideoPlayer player) {
        final int EVENT_TYPE = 5;

        MediaSourceInfo currentMediaSource = player.getCurrentMediaSource();
        // onPlayerStarted adds the URI to endedMediaItems and onMediaItemEnded removes it, so type
        // 5 goes out only before a first start or after the item ended.
        if (currentMediaSource != null && !endedMediaItems.contains(currentMediaSource.uri())) {
            dispatchPixelsForEvent(EVENT_TYPE, player, currentMediaSource);
        }
    }

    @Override
    public void onPlayerReleased(OneVideoPlayer player) {
        // A release is handled as the end of the current item.
        onMediaItemEnded(player);
    }

    public final void onMediaItemEnded(OneVideoPlayer player) {
        MediaSourceInfo mediaSourceInfo = player.getCurrentMediaSource();
        if (mediaSourceInfo != null) {
            // The sets ignore duplicates, but the queue gets an entry on every end while dispatch
            // is enabled.
            activeMediaItems.add(mediaSourceInfo.uri());
            endedMediaItems.remove(mediaSourceInfo.uri());

            if (dispatchEnabled) {
                pendingRemovals.add(mediaSourceInfo);
            }
        }

        // Type 7 goes out before type 6, both with the same media info; a null one sends nothing.
        final int EVENT_TYPE_INSTREAM = 7;
        dispatchPixelsForEvent(EVENT_TYPE_INSTREAM, player, mediaSourceInfo);

        final int EVENT_TYPE_MEDIA_ITEM_ENDED = 6;
        dispatchPixelsForEvent(EVENT_TYPE_MEDIA_ITEM_ENDED, player, mediaSourceInfo);
    }

    @Override
    public void onPlayerPaused(OneVideoPlayer player) {
        final int EVENT_TYPE = 2;

        MediaSourceInfo currentMediaSource = player.getCurrentMediaSource();
        dispatchPixelsForEvent(EVENT_TYPE, player, currentMediaSource);
    }

    @Override
    public void onPlayerPlaying(OneVideoPlayer player) {
        final int EVENT_TYPE = 0;

        MediaSourceInfo currentMediaSource = player.getCurrentMediaSource();
        dispatchPixelsForEvent(EVENT_TYPE, player, currentMediaSource);

        // An item that was started and whose player reports the end also runs the end path, after
        // its type 0 pixels.
        if (currentMediaSource != null && endedMediaItems.contains(currentMediaSource.uri()) && player.isEnded()) {
            onMediaItemEnded(player);
        }
    }

    public final void dispatchPixelsForEvent(int pixelsInfoEventType, OneVideoPlayer player, MediaSourceInfo mediaSourceInfo) {
        // The position is read once and shared by every pixel of this event.
        long position = player.getCurrentPosition();
        if (mediaSourceInfo == null) {
            return;
        }

        Map<Integer, List<PixelInfo>> pixelsForMediaItem = pixelsByMediaItem.get(mediaSourceInfo.uri());
        if (pixelsForMediaItem != null && pixelsForMediaItem.containsKey(pixelsInfoEventType)) {
            List<PixelInfo> pixels = pixelsForMediaItem.get(pixelsInfoEventType);
            if (pixels != null) {
                for (PixelInfo pixel : pixels) {
                    dispatchPixel(pixel, position);
                }
            }
        }
    }

    @Override
    public void onPlayerError(OneVideoPlaybackException exception, MediaSourceInfo mediaItem, OneVideoPlayer player) {
        final int EVENT_TYPE = 4;
        // Uses the media passed with the error rather than the player's current one.
        dispatchPixelsForEvent(EVENT_TYPE, player, mediaItem);
    }

    @Override
    public void onPlayerStopped(OneVideoPlayer player) {
        MediaSourceInfo mediaSourceInfo = player.getCurrentMediaSource();
        // Removing the URI makes type 4 go out once per end of the item, and dropping the queued
        // entry keeps onPlayerStarted from sending it again.
        if (mediaSourceInfo != null && activeMediaItems.contains(mediaSourceInfo.uri())) {
            activeMediaItems.remove(mediaSourceInfo.uri());
            pendingRemovals.remove(mediaSourceInfo);

            final int EVENT_TYPE = 4;
            dispatchPixelsForEvent(EVENT_TYPE, player, mediaSourceInfo);
        }
    }

    @Override
    public void onPlayerStarted(OneVideoPlayer player) {
        MediaSourceInfo currentMediaSource = player.getCurrentMediaSource();
        if (currentMediaSource != null) {
            endedMediaItems.add(currentMediaSource.uri());
            // The oldest entry is taken even when dispatch is disabled. Example: A ends and is
            // queued, then B starts, so type 4 goes out for A and then type 1 for B.
            MediaSourceInfo info = pendingRemovals.pollFirst();
            if (dispatchEnabled && info != null) {
                final int EVENT_TYPE = 4;
                dispatchPixelsForEvent(EVENT_TYPE, player, info);
            }
        }

        final int EVENT_TYPE = 1;
        dispatchPixelsForEvent(EVENT_TYPE, player, player.getCurrentMediaSource());
    }
}
