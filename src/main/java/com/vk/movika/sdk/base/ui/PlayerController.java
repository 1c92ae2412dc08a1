/*
 * Wraps a set of player components behind the playback, time point, video and error observable
 * interfaces, and adds chapter resolution and position clamping. Chapters are stored by id, mapped
 * to player items through PlayerItemMapper, and resolved through a caching resolver whose factory
 * picks the components' resolver or an immediate fallback. dispatchTimePoint fires points that
 * have just passed to its own listener list. It hands future points to the components' time points
 * controller and records them in pendingTimePoints. Positions are clamped against the playback
 * controller's duration, and a null duration is treated as unbounded.
 */
package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.ui.observable.EmptyPlayerErrorObservable;
import com.vk.movika.sdk.player.base.PlayerItemMapper;
import com.vk.movika.sdk.player.base.components.PlaybackController;
import com.vk.movika.sdk.player.base.components.PlayerComponents;
import com.vk.movika.sdk.player.base.components.PlayerItemResolver;
import com.vk.movika.sdk.player.base.components.VideoController;
import com.vk.movika.sdk.player.base.listener.OnTimePointListener;
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener;
import com.vk.movika.sdk.player.base.listener.PreferredVideoTypeChangedListener;
import com.vk.movika.sdk.player.base.listener.VideoChangedListener;
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener;
import com.vk.movika.sdk.player.base.model.PlayerItem;
import com.vk.movika.sdk.player.base.observable.PlaybackObservable;
import com.vk.movika.sdk.player.base.observable.PlayerErrorObservable;
import com.vk.movika.sdk.player.base.observable.TimePointsObservable;
import com.vk.movika.sdk.player.base.observable.VideoObservable;
import com.vk.movika.sdk.utils.LogExtKt;
import com.vk.movika.sdk.utils.RangeExtKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

/**
 * Player controller for movie
 *
 * @property components Package with components of player
 * @property playbackController Instance of manager for playback
 * @property videoController Instance of manager for video
 * @property errorObservable Observation of errors from player
 * @property playerWrapper Builds player items from chapters
 * @property timePointWindow The window of incoming seconds from [OnTimePointListener]
 */
public final class PlayerController implements PlaybackObservable, TimePointsObservable, VideoObservable, PlayerErrorObservable {
    public static final PlayerCompanion Companion = new PlayerCompanion();
    /**
     * Package of components for player
     */
    public final PlayerComponents components;
    /**
     * Controller of playback
     */
    public final PlaybackController playbackController;
    /**
     * Controller of video
     */
    public final VideoController videoController;
    /**
     * Interface of player error observation
     */
    public final PlayerErrorObservable errorObservable;
    /**
     * Builds player items from chapters
     */
    public final PlayerItemMapper playerWrapper;
    /**
     * The window of incoming seconds from listener
     */
    public final long timePointWindow;
    /**
     * Time points registered with the controller, by identifier
     */
    public final HashMap pendingTimePoints;
    /**
     * Time point listeners
     */
    public final LinkedList timePointListeners;
    /**
     * Chapters by id
     */
    public final HashMap chaptersById;
    /**
     * Default instance of [ImmediateItemResolver]
     */
    public final Lazy defaultResolver;
    /**
     * Caching resolver of player items
     */
    public final CachingItemResolver itemResolver;

    /**
     * Accessor for the chapters by id
     *
     * @return Chapters by id
     */
    public static HashMap getChapters(PlayerController thisObj) {
        return thisObj.chaptersById;
    }

    /**
     * Get position in properties
     *
     * @return Position
     */
    public static long getPositionOf(PlayerController thisObj) {
        return thisObj.getClampedPosition();
    }

    /**
     * Get resolver for getting item
     *
     * @return Resolver of items
     */
    public static PlayerItemResolver getResolver(PlayerController thisObj) {
        // The resolver is looked up on every call, so each fresh resolution uses whatever resolver
        // the components hold at that moment. When they hold none, the single lazily created
        // ImmediateItemResolver is shared.
        PlayerItemResolver resolver = thisObj.components.getPlayerItemResolver();
        return resolver == null ? (ImmediateItemResolver) thisObj.defaultResolver.getValue() : resolver;
    }

    public PlayerController(PlayerComponents components, VideoLookup videoLookup) {
        this.components = components;
        this.playbackController = this.components.getPlaybackController();
        this.videoController = this.components.getVideoController();
        // The fallback keeps errorObservable non-null, so the error listener methods always have
        // an object to call.
        PlayerErrorObservable playerErrorController = this.components.getPlayerErrorController();
        if (playerErrorController == null) {
            playerErrorController = new EmptyPlayerErrorObservable();
        }

        this.errorObservable = playerErrorController;
        this.playerWrapper = new PlayerItemMapper(videoLookup);
        // Points passed by less than this amount are still delivered by dispatchTimePoint; older
        // ones are dropped.
        this.timePointWindow = 1000L;
        this.pendingTimePoints = new HashMap();
        this.timePointListeners = new LinkedList();
        this.chaptersById = new HashMap();
        this.defaultResolver = LazyKt.lazy(() -> new ImmediateItemResolver());
        // Because the factory lambda calls getResolver only when the cache misses, the choice of
        // resolver is deferred. The cache keeps the default capacity of 256 items.
        this.itemResolver = new CachingItemResolver(() -> getResolver(this));
    }

    @Override
    public void addOnTimePointListener(OnTimePointListener listener) {
        // Listeners are kept locally as well as on the controller: the local list serves points
        // already passed in dispatchTimePoint, and the controller serves future ones. Duplicates
        // are allowed, and removal drops one occurrence from each.
        this.timePointListeners.add(listener);
        this.components.getTimePointsController().addOnTimePointListener(listener);
    }

    @Override
    public void addPlaybackStateListener(PlaybackStateListener listener) {
        // Playback, error and video listeners go straight to the matching controller, and no local
        // copy is kept.
        this.playbackController.addPlaybackStateListener(listener);
    }

    @Override
    public void addPlayerErrorListener(PlayerErrorListener listener) {
        this.errorObservable.addPlayerErrorListener(listener);
    }

    @Override
    public void addPreferredVideoTypeChangedListener(PreferredVideoTypeChangedListener listener) {
        this.videoController.addPreferredVideoTypeChangedListener(listener);
    }

    @Override
    public void addVideoChangedListener(VideoChangedListener listener) {
        this.videoController.addVideoChangedListener(listener);
    }

    @Override
    public void addVideoInQueueEndedListener(VideoInQueueEndedListener listener) {
        this.videoController.addVideoInQueueEndedListener(listener);
    }

    /**
     * Clamps a position to [0, duration - 100]
     */
    public final long clampSeek(long position) {
        Long duration = this.components.getPlaybackController().getDuration();
        // The upper bound is duration minus 100, never below 0; a null duration gives
        // Long.MAX_VALUE minus 100, and a negative one counts as 0. With duration 10000 the range
        // is [0, 9900], so 12000 becomes 9900 and -5 becomes 0. With duration 50 the range is [0,
        // 0].
        return RangesKt.coerceIn(position, 0L, RangesKt.coerceAtLeast((duration != null ? RangesKt.coerceAtLeast(duration.longValue(), 0L) : Long.MAX_VALUE) - 100L, 0L));
    }

    /**
     * Notifies listeners of a time point already passed, or registers it with the controller
     */
    public final void dispatchTimePoint(long offset, Object identifier, boolean retrying) {
        // lostTime is how far playback already is past the offset; it is negative for future
        // offsets.
        long lostTime = this.getClampedPosition() - offset;
        LogExtKt.logD(this, "PlayerController", new TimePointDispatchLog(offset, this, lostTime, identifier, retrying));
        // A passed point fires only inside the window. With the position at 5000, offset 4500
        // gives lostTime 500 and fires. Offset 3000 gives 2000, so it is dropped and never
        // registered.
        if (offset <= this.getClampedPosition()) {
            LogExtKt.logD(this, "PlayerController", TimePointReachedLog.INSTANCE);
            if (lostTime < this.timePointWindow) {
                LogExtKt.logD(this, "PlayerController", TimePointInWindowLog.INSTANCE);
                // Iterating a copy lets a listener add or remove time point listeners from inside
                // onTimePoint.
                Iterator iterator = CollectionsKt.toList(this.timePointListeners).iterator();

                while (iterator.hasNext()) {
                    OnTimePointListener listener = (OnTimePointListener) iterator.next();
                    listener.onTimePoint(offset, identifier);
                }
            }

        } else {
            Long duration = this.components.getPlaybackController().getDuration();
            // This is the same bound as in clampSeek: with duration 10000 it is 9900, so an offset
            // of 9950 is only logged. A bound of 0, from a duration under 100, fails the 1L check,
            // so such points are still registered.
            long maxClampedDuration = RangesKt.coerceAtLeast((duration != null ? RangesKt.coerceAtLeast(duration.longValue(), 0L) : Long.MAX_VALUE) - 100L, 0L);
            if (1L <= maxClampedDuration && maxClampedDuration <= offset) {
                LogExtKt.logW(this, "PlayerController", new TimePointPastEndLog(offset, this, maxClampedDuration));
            } else {
                // A retry re-adds the point to the controller without touching pendingTimePoints.
                // A first call records the offset under its identifier, replacing any earlier
                // offset for that identifier.
                if (!retrying) {
                    Long boxedOffset = offset;
                    this.pendingTimePoints.put(identifier, boxedOffset);
                }

                this.components.getTimePointsController().addTimePoint(offset, identifier);
            }
        }
    }

    public final Long getDuration() {
        return this.components.getPlaybackController().getDuration();
    }

    @Override
    public final PlaybackStateListener.PlaybackState getCurrentPlaybackState() {
        return this.playbackController.getCurrentPlaybackState();
    }

    @Override
    public void removeOnTimePointListener(OnTimePointListener listener) {
        this.timePointListeners.remove(listener);
        this.components.getTimePointsController().removeOnTimePointListener(listener);
    }

    @Override
    public void removePlaybackStateListener(PlaybackStateListener listener) {
        this.playbackController.removePlaybackStateListener(listener);
    }

    @Override
    public void removePlayerErrorListener(PlayerErrorListener listener) {
        this.errorObservable.removePlayerErrorListener(listener);
    }

    @Override
    public void removePreferredVideoTypeChangedListener(PreferredVideoTypeChangedListener listener) {
        this.videoController.removePreferredVideoTypeChangedListener(listener);
    }

    @Override
    public void removeVideoChangedListener(VideoChangedListener listener) {
        this.videoController.removeVideoChangedListener(listener);
    }

    @Override
    public void removeVideoInQueueEndedListener(VideoInQueueEndedListener listener) {
        this.videoController.removeVideoInQueueEndedListener(listener);
    }

    public final void resolveChapter(Chapter chapter, Function1 onResolve) {
        // The chapter is stored before mapping, so it stays in chaptersById even when mapping
        // throws or yields null; in both of those cases onResolve is never called.
        this.chaptersById.put(chapter.getId(), chapter);
        PlayerItem item;

        try {
            item = this.playerWrapper.toPlayerItem(chapter);
        } catch (Exception ex) {
            LogExtKt.logW(chapter, "PlayerController", new ChapterIdLog(chapter));
            item = null;
        }

        if (item == null) {
            return;
        }

        // onResolve gets the resolved item, or the mapped item unchanged on a resolver error. Ids
        // already cached are answered at once, and requests for an id still resolving join that
        // resolution.
        PlayerItemResolver.Callback chapterResolveCallback = new PlayerResolveCallback(onResolve, item);
        this.itemResolver.resolve(item, chapterResolveCallback);
    }

    public final boolean seek(long position, boolean forward) {
        // The target passes through clampSeek, and the playback controller's boolean result is
        // returned as is. For example, seeking to 12000 with duration 10000 requests 9900.
        long clampedPosition = this.clampSeek(position);
        this.clampSeek(this.components.getPlaybackController().getCurrentTimePosition());
        return this.components.getPlaybackController().seek(clampedPosition);
    }

    /**
     * Current position clamped to [0, duration], unbounded above when the duration is unknown
     */
    public final long getClampedPosition() {
        long position = this.components.getPlaybackController().getCurrentTimePosition();
        Long duration = this.components.getPlaybackController().getDuration();
        // Unlike clampSeek, this bound is the full duration without the 100 margin. A zero or
        // negative duration counts as unknown and gives Long.MAX_VALUE.
        long upperBound = (duration != null && duration.longValue() > 0L) ? duration.longValue() : Long.MAX_VALUE;

        return RangeExtKt.safeCoerceIn(position, 0L, upperBound);
    }
}
