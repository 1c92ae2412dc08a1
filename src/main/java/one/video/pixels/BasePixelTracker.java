/*
 * Player listener that replays cached pixel events to registered listeners as playback moves
 * through its lifecycle. cacheEvents groups events by source Uri and then by event type, and each
 * player callback maps to an integer code that dispatchEvents looks up in that grouping.
 * startedUris and pausedUris carry state across callbacks: a pause request marks a Uri, and
 * startTracking marks it started and unmarks it. Stop dispatch only happens for a Uri that was
 * started. Every dispatched event goes to each listener whose accepts() returns true, along with
 * the player's current position.
 */
package one.video.pixels;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import one.video.player.error.OneVideoPlaybackException;
import one.video.player.OneVideoPlayer;

import app.player.media.VideoSource;
import pixelevent.PixelEvent;
import pixellistener.PixelListener;

public class BasePixelTracker implements OneVideoPlayer.PlayerListener {

    /**
     * Listeners are notified in the order they were added.
     */
    public final List<PixelListener> listeners = new ArrayList<>();
    // Keeps the events of at most the two most recently cached sources
    public final Map<Uri, Map<Integer, List<PixelEvent>>> cache = new LinkedHashMap<Uri, Map<Integer, List<PixelEvent>>>() {
        @Override
        public boolean removeEldestEntry(Map.Entry<Uri, Map<Integer, List<PixelEvent>>> eldest) {
            // Insertion order drives eviction, so adding a third Uri drops the one cached first,
            // even if it is still playing.
            return size() > 2;
        }
    };

    /**
     * A Uri is added by startTracking and removed by onStopped, so a repeated stop does not
     * dispatch code 4 twice.
     */
    public final Set<Uri> startedUris = new HashSet<>();
    /**
     * A Uri is added by onPauseRequested and removed by startTracking, and it suppresses the code
     * 5 dispatch in onResumed.
     */
    public final Set<Uri> pausedUris = new HashSet<>();

    /**
     * Always dispatches code 0, then restarts tracking if a pause was requested for this Uri but
     * the player still reports it is playing.
     */
    @Override
    public void onPaused(OneVideoPlayer player) {
        VideoSource source = player.getCurrentSource();
        dispatchEvents(0, player, source);
        if (source != null && pausedUris.contains(source.getUri()) && player.isPlaying()) {
            startTracking(player);
        }
    }

    @Override
    public void onStopped(OneVideoPlayer player) {
        VideoSource source = player.getCurrentSource();
        if (source != null && startedUris.contains(source.getUri())) {
            startedUris.remove(source.getUri());
            dispatchEvents(4, player, source);
        }
    }

    @Override
    public void onStarted(OneVideoPlayer player) {
        startTracking(player);
    }

    @Override
    public void onCompleted(OneVideoPlayer player) {
        dispatchEvents(1, player, player.getCurrentSource());
    }

    @Override
    public void onPreparing(OneVideoPlayer player) {
        dispatchEvents(2, player, player.getCurrentSource());
    }

    @Override
    public void onBuffering(OneVideoPlayer player) {
    }

    /**
     * Uses the source passed with the error rather than the player's current source, and does not
     * touch startedUris.
     */
    @Override
    public void onError(OneVideoPlaybackException exception, VideoSource source, OneVideoPlayer player) {
        dispatchEvents(4, player, source);
    }

    @Override
    public void onReady(OneVideoPlayer player) {
        dispatchEvents(3, player, player.getCurrentSource());
    }

    @Override
    public void onResumed(OneVideoPlayer player) {
        VideoSource source = player.getCurrentSource();
        if (source != null && !pausedUris.contains(source.getUri())) {
            dispatchEvents(5, player, source);
        }
    }

    @Override
    public void onPauseRequested(OneVideoPlayer player) {
        VideoSource source = player.getCurrentSource();
        if (source != null) {
            pausedUris.add(source.getUri());
        }
    }

    /**
     * src must be non-null. The inner map is emptied but kept in the cache, so the Uri keeps its
     * place in eviction order.
     */
    public void clearEntriesFor(VideoSource src) {
        Map<Integer, List<PixelEvent>> map = this.cache.get(src.getUri());
        if (null != map) {
            map.clear();
        }
    }

    /**
     * Code 7 is dispatched before code 6. Both dispatches still run when there is no current
     * source, but dispatchEvents then returns without notifying anyone.
     */
    public final void startTracking(OneVideoPlayer player) {
        VideoSource source = player.getCurrentSource();
        if (source != null) {
            startedUris.add(source.getUri());
            pausedUris.remove(source.getUri());
        }
        dispatchEvents(7, player, source);
        dispatchEvents(6, player, source);
    }

    public final void dispatchEvents(int status, OneVideoPlayer player, VideoSource source) {
        // The position is read before the null check, so the player is queried even when nothing
        // is dispatched.
        long position = player.getCurrentPosition();
        if (source == null) return;
        Map<Integer, List<PixelEvent>> map = this.cache.get(source.getUri());
        // status is matched against PixelEvent.getType() as grouped by cacheEvents.
        if (map != null && map.containsKey(status)) {
            for (PixelEvent event : map.get(status)) {
                this.notifyListeners(event, position);
            }
        }
    }

    public final void notifyListeners(PixelEvent event, long position) {
        for (PixelListener listener : listeners) {
            if (listener.accepts(event)) {
                listener.onPixel(event, position);
            }
        }
    }

    /**
     * Replaces any earlier events for the source. For example, events of types 3, 3 and 6 become
     * {3: [e1, e2], 6: [e3]}. An empty collection leaves an existing map empty and adds no new
     * entry.
     */
    public void cacheEvents(Collection<PixelEvent> events, VideoSource src) {
        this.clearEntriesFor(src);

        for (PixelEvent event : events) {
            // The map is looked up on each pass, but it is only created and put once per source.
            Map<Integer, List<PixelEvent>> map = this.cache.get(src.getUri());

            if (null == map) {
                map = new HashMap<>();
                this.cache.put(src.getUri(), map);
            }

            List<PixelEvent> list = map.get(event.getType());

            if (list == null) {
                list = new ArrayList<>();
                map.put(event.getType(), list);
            }

            list.add(event);
        }
    }

    public void addListener(PixelListener listener) {
        listeners.add(listener);
    }

}
