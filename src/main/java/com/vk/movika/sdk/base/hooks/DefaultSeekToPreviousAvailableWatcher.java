/*
 * Tracks whether seeking back to the previous chapter is possible and pushes each recomputed value
 * to registered listeners. Binding a set of components subscribes this watcher to chapter updates,
 * history changes and playback state. Each chapter or history event, and each playback state equal
 * to READY, triggers a refresh that asks the bound player for its current availability. The last
 * computed value is cached, so a new listener gets it at once and it can be returned when no
 * player is bound. Destroying clears the listeners and unbinds.
 */
package com.vk.movika.sdk.base.hooks;

import com.vk.movika.sdk.base.InteractiveObservables;
import com.vk.movika.sdk.base.InteractivePlayer;
import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability;
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener;
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener;
import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.common.Destroyable;
import com.vk.movika.sdk.common.Hook;
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener;
import com.vk.movika.sdk.player.base.observable.PlaybackObservable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultSeekToPreviousAvailableWatcher implements SeekToPreviousAvailableWatcher, Hook<DefaultSeekToPreviousAvailableWatcher.Components>, Destroyable {
    public static final int $stable = 8;
    /**
     * Add and remove replace this with a new list instead of changing it, so a notification loop
     * keeps iterating the list it started with.
     */
    public List<? extends SeekToPreviousAvailableWatcher.OnAvailableChangeListener> listeners = CollectionsKt.emptyList();
    /**
     * Holds the last value computed by refreshAvailability. It stays Unavailable until a bind or
     * an event refreshes it.
     */
    public SeekToPreviousChapterAvailability availability = SeekToPreviousChapterAvailability.Unavailable.INSTANCE;
    public Components components = null;
    /**
     * The three listeners are kept in fields so that the same instances passed to addObserver can
     * later be passed to removeObserver when rebinding.
     */
    public final OnHistoryChangeListener historyListener = history -> onHistoryChanged(this, history);
    public final PlaybackStateListener playbackListener = playbackState -> onPlaybackStateChanged(this, playbackState);
    public final OnCurrentChapterUpdateListener chapterListener = chapter -> onChapterChanged(this, chapter);

    public static final class Components {
        public static final int $stable = 0;
        public final InteractivePlayer interactivePlayer;
        public final InteractiveObservables interactiveObservables;
        public final PlaybackObservable playbackObservable;

        public Components(InteractivePlayer interactivePlayer, InteractiveObservables interactiveObservables, PlaybackObservable playbackObservable) {
            this.interactivePlayer = interactivePlayer;
            this.interactiveObservables = interactiveObservables;
            this.playbackObservable = playbackObservable;
        }

        public final InteractiveObservables getInteractiveObservables() {
            return this.interactiveObservables;
        }

        public final InteractivePlayer getInteractivePlayer() {
            return this.interactivePlayer;
        }

        public final PlaybackObservable getPlaybackObservable() {
            return this.playbackObservable;
        }
    }

    public static final void onChapterChanged(DefaultSeekToPreviousAvailableWatcher watcher, Chapter chapter) {
        watcher.refreshAvailability();
    }

    public static final void onHistoryChanged(DefaultSeekToPreviousAvailableWatcher watcher, History history) {
        watcher.refreshAvailability();
    }

    public static final void onPlaybackStateChanged(DefaultSeekToPreviousAvailableWatcher watcher, PlaybackStateListener.PlaybackState playbackState) {
        if (playbackState == PlaybackStateListener.PlaybackState.READY) {
            watcher.refreshAvailability();
        }
    }

    @Override
    public void addAvailabilityListener(SeekToPreviousAvailableWatcher.OnAvailableChangeListener onAvailableChangeListener) {
        // A listener that is already registered is not added again. It still receives the current
        // cached value right away, as a new one does.
        if (!this.listeners.contains(onAvailableChangeListener)) {
            this.listeners = CollectionsKt.plus(this.listeners, onAvailableChangeListener);
        }
        onAvailableChangeListener.onSeekToPreviousAvailableChange(this.availability);
    }

    @Override
    public void bind(Components components) {
        // Detaches the three listeners from any previously bound components before attaching them
        // to the new ones, so binding null only detaches.
        Components components2 = this.components;
        if (components2 != null) {
            InteractiveObservables interactiveObservables = components2.getInteractiveObservables();
            interactiveObservables.getCurrentChapterUpdateObservable().removeObserver(this.chapterListener);
            interactiveObservables.getHistoryChangeObservable().removeObserver(this.historyListener);
            PlaybackObservable playbackObservable = components2.getPlaybackObservable();
            playbackObservable.removePlaybackStateListener(this.playbackListener);
        }
        this.components = components;
        if (components != null) {
            InteractiveObservables interactiveObservables2 = components.getInteractiveObservables();
            interactiveObservables2.getCurrentChapterUpdateObservable().addObserver(this.chapterListener);
            interactiveObservables2.getHistoryChangeObservable().addObserver(this.historyListener);
            PlaybackObservable playbackObservable2 = components.getPlaybackObservable();
            playbackObservable2.addPlaybackStateListener(this.playbackListener);
            // Refreshes at once so listeners learn the new player's availability without waiting
            // for an event.
            refreshAvailability();
        }
    }

    @Override
    public void destroy() {
        // Clearing the listeners first means no later refresh can reach them. Unbinding then
        // detaches from the observables.
        this.listeners = CollectionsKt.emptyList();
        unbind();
    }

    @Override
    public SeekToPreviousChapterAvailability getAvailability() {
        SeekToPreviousChapterAvailability availability;
        Components components = this.components;
        // Falls back to the cached value when nothing is bound, when the player is null, or when
        // the player reports null. For example, after unbind this returns whatever the last
        // refresh stored.
        return (components == null || components.getInteractivePlayer() == null || (availability = components.getInteractivePlayer().getSeekToPreviousChapterAvailability()) == null) ? this.availability : availability;
    }

    @Override
    public void removeAvailabilityListener(SeekToPreviousAvailableWatcher.OnAvailableChangeListener onAvailableChangeListener) {
        // Removing a listener that was never registered leaves the list as it was.
        this.listeners = CollectionsKt.minus(this.listeners, onAvailableChangeListener);
    }

    /**
     * Equivalent to binding null: the listeners are detached and the cached availability is kept.
     */
    public void unbind() {
        bind(null);
    }

    /**
     * Recomputes the value, caches it and notifies every listener even when the value is
     * unchanged, so listeners may receive the same value repeatedly.
     */
    public final void refreshAvailability() {
        SeekToPreviousChapterAvailability availability = getAvailability();
        this.availability = availability;
        for (SeekToPreviousAvailableWatcher.OnAvailableChangeListener onSeekToPreviousAvailableChange : this.listeners) {
            onSeekToPreviousAvailableChange.onSeekToPreviousAvailableChange(availability);
        }
    }
}
