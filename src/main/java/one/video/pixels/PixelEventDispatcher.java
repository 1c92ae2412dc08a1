/*
 * Routes pixel events, registered per media URI and grouped by integer type, to a list of sinks in
 * response to player callbacks. registerEvents fills eventsByUri, each callback picks a type code
 * and calls dispatchEvents, and notifyListeners hands each matching event, with the current
 * playback position, to every sink that accepts it. startedUris and completedUris track each URI
 * between a timeline change, completion and a later restart. Those two sets decide whether the
 * completion, restart and seek codes fire.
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

import events.PixelEvent;
import videosource.VideoSource;
import com.google.android.exoplayer2.Player;
import one.video.player.OneVideoPlayer;
import one.video.player.RepeatMode;
import sinks.PixelSink;

public class PixelEventDispatcher implements OneVideoPlayer.Listener {
    /**
     * URIs that have completed and not yet started again; onStarted consumes an entry to send a
     * single type 4 dispatch.
     */
    public final Set<Uri> completedUris = new HashSet();
    // Keeps the events of the two most recently registered media only
    public final Map<Uri, Map<Integer, List<PixelEvent>>> eventsByUri = new LinkedHashMap<Uri, Map<Integer, List<PixelEvent>>>() {
        @Override
        public boolean removeEldestEntry(Map.Entry<Uri, Map<Integer, List<PixelEvent>>> entry) {
            // Eviction follows first insertion order, because the map uses the default order;
            // registering events again for a URI already present does not move it to the newest
            // position.
            return size() > 2;
        }
    };
    /**
     * Sinks in the order they were added; every dispatched event is offered to each of them in
     * this order.
     */
    public final List<PixelSink> listeners = new ArrayList();
    /**
     * URIs seen in a timeline change and not yet completed; markCompleted removes them.
     */
    public final Set<Uri> startedUris = new HashSet();

    /**
     * For events of types 0, 0 and 2, the URI's map ends up as {0: [a, b], 2: [c]}. An empty
     * collection leaves any existing map cleared but in place.
     */
    public void registerEvents(Collection<PixelEvent> collection, VideoSource mediaFormat2) {
        // Clears first so that registering again replaces the events for this URI rather than
        // appending duplicates.
        clearEvents(mediaFormat2);
        for (PixelEvent pixelEvent : collection) {
            Map<Integer, List<PixelEvent>> map = this.eventsByUri.get(mediaFormat2.getUri());
            if (map == null) {
                map = new HashMap<>();
                this.eventsByUri.put(mediaFormat2.getUri(), map);
            }
            // The same map instance is looked up again on every iteration, so events are appended
            // into whichever type lists already exist.
            List<PixelEvent> list = map.get(Integer.valueOf(pixelEvent.getType()));
            if (list == null) {
                list = new ArrayList<>();
                map.put(Integer.valueOf(pixelEvent.getType()), list);
            }
            list.add(pixelEvent);
        }
    }

    public void addListener(PixelSink pixelSink) {
        this.listeners.add(pixelSink);
    }

    public void clearEvents(VideoSource mediaFormat2) {
        Map<Integer, List<PixelEvent>> map = this.eventsByUri.get(mediaFormat2.getUri());
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Does nothing when the source is null, when its URI has no registered events, or when none
     * were registered for this type.
     */
    public final void dispatchEvents(int eventType, OneVideoPlayer oneVideoPlayer, VideoSource mediaFormat2) {
        // Read once, so every event in this dispatch is sent with the same position.
        long position = oneVideoPlayer.getCurrentPosition();
        if (mediaFormat2 != null) {
            Map<Integer, List<PixelEvent>> map = this.eventsByUri.get(mediaFormat2.getUri());
            if (map != null && map.containsKey(Integer.valueOf(eventType))) {
                for (PixelEvent pixelEvent : map.get(Integer.valueOf(eventType))) {
                    notifyListeners(pixelEvent, position);
                }
            }
        }
    }

    /**
     * Each sink decides through accepts whether it takes this event, so one event may reach
     * several sinks or none.
     */
    public final void notifyListeners(PixelEvent pixelEvent, long position) {
        for (PixelSink pixelSink : this.listeners) {
            if (pixelSink.accepts(pixelEvent)) {
                pixelSink.send(pixelEvent, position);
            }
        }
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onReady(OneVideoPlayer oneVideoPlayer) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        dispatchEvents(0, oneVideoPlayer, mediaFormat);
        // When the player reports ready while already in the ended state for a URI that started,
        // completion is recorded here as well as in onPlaybackEnded.
        if (mediaFormat != null && this.startedUris.contains(mediaFormat.getUri()) && oneVideoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            markCompleted(oneVideoPlayer);
        }
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onPlaybackStarted(OneVideoPlayer oneVideoPlayer) {
        dispatchEvents(1, oneVideoPlayer, oneVideoPlayer.getCurrentMediaSource());
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onRenderedFirstFrame(OneVideoPlayer oneVideoPlayer) {
        dispatchEvents(2, oneVideoPlayer, oneVideoPlayer.getCurrentMediaSource());
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onStarted(OneVideoPlayer oneVideoPlayer) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        // Only a URI that completed earlier triggers type 4 here, and removing it first means that
        // each completion yields at most one restart dispatch.
        if (mediaFormat != null && this.completedUris.contains(mediaFormat.getUri())) {
            this.completedUris.remove(mediaFormat.getUri());
            dispatchEvents(4, oneVideoPlayer, mediaFormat);
        }
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onSeekCompleted(OneVideoPlayer oneVideoPlayer) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        // Type 5 is sent only for media that is not in startedUris.
        if (mediaFormat != null && !this.startedUris.contains(mediaFormat.getUri())) {
            dispatchEvents(5, oneVideoPlayer, mediaFormat);
        }
    }

    /**
     * Uses the source passed with the error rather than the player's current one.
     */
    @Override // one.video.player.OneVideoPlayer.Listener
    public void onError(Exception exc, VideoSource mediaFormat2, OneVideoPlayer oneVideoPlayer) {
        dispatchEvents(4, oneVideoPlayer, mediaFormat2);
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onIdle(OneVideoPlayer oneVideoPlayer) {
    }

    /**
     * Marks the current URI as started; this is the only place that adds to startedUris.
     */
    @Override // one.video.player.OneVideoPlayer.Listener
    public void onTimelineChanged(OneVideoPlayer oneVideoPlayer) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        if (mediaFormat != null) {
            this.startedUris.add(mediaFormat.getUri());
        }
    }

    /**
     * Dispatches type 7 and then type 6, in that order, even when the current source is null; in
     * that case dispatchEvents sends nothing.
     */
    public final void markCompleted(OneVideoPlayer oneVideoPlayer) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        if (mediaFormat != null) {
            this.completedUris.add(mediaFormat.getUri());
            this.startedUris.remove(mediaFormat.getUri());
        }
        dispatchEvents(7, oneVideoPlayer, mediaFormat);
        dispatchEvents(6, oneVideoPlayer, mediaFormat);
    }

    @Override // one.video.player.OneVideoPlayer.Listener
    public void onPlaybackEnded(OneVideoPlayer oneVideoPlayer) {
        markCompleted(oneVideoPlayer);
    }

    /**
     * Sends type 5 unless the repeat mode is ALWAYS_SEEK_TO_FIRST, and always sends type 3
     * afterwards.
     */
    @Override // one.video.player.OneVideoPlayer.Listener
    public void onDiscontinuity(OneVideoPlayer oneVideoPlayer, OneVideoPlayer.DiscontinuityReason reason) {
        VideoSource mediaFormat = oneVideoPlayer.getCurrentMediaSource();
        if (oneVideoPlayer.getRepeatMode() != RepeatMode.ALWAYS_SEEK_TO_FIRST) {
            dispatchEvents(5, oneVideoPlayer, mediaFormat);
        }
        dispatchEvents(3, oneVideoPlayer, mediaFormat);
    }
}
