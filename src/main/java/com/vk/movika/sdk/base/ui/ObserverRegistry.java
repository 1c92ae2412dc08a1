/*
 * Creates one instance of each of fourteen observable types while the registry is constructed,
 * records each in a shared list, and exposes them through the InteractiveObservables getters. Each
 * instance is held under two public fields that point at the same object, so either name reaches
 * the same state. The list exists so destroy can tear all of them down in creation order. After
 * destroy, the fields still point at the destroyed instances.
 */
package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.InteractiveObservables;
import com.vk.movika.sdk.base.ui.observable.ContainerEndObserverObservable;
import com.vk.movika.sdk.base.ui.observable.ContainerStartObserverObservable;
import com.vk.movika.sdk.base.ui.observable.CurrentChapterUpdateObserverObservable;
import com.vk.movika.sdk.base.ui.observable.DisabledContainersEventObserverObservable;
import com.vk.movika.sdk.base.ui.observable.EndChapterEndObserverObservable;
import com.vk.movika.sdk.base.ui.observable.ErrorObserverObservable;
import com.vk.movika.sdk.base.ui.observable.EventInvocationObserverObservable;
import com.vk.movika.sdk.base.ui.observable.FirstChapterFirstChapterStartObserverObservable;
import com.vk.movika.sdk.base.ui.observable.GameEndObserverObservable;
import com.vk.movika.sdk.base.ui.observable.HistoryChangeObserverObservable;
import com.vk.movika.sdk.base.ui.observable.OnSeekObserverObservable;
import com.vk.movika.sdk.base.ui.observable.OpenURIEventObserverObservable;
import com.vk.movika.sdk.base.ui.observable.PlayPauseObserverObservable;
import com.vk.movika.sdk.base.ui.observable.ReadyObserverObservable;
import com.vk.movika.sdk.common.Destroyable;
import com.vk.movika.sdk.base.ui.observable.AbstractObservable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registry for possible callback observables
 *
 * See also [InteractiveObservables], [Destroyable]
 */
public final class ObserverRegistry implements InteractiveObservables, Destroyable {
    /**
     * Observers list
     */
    public final ArrayList observers = new ArrayList(14);
    /**
     * Error observer
     */
    public final ErrorObserverObservable errorObserver = (ErrorObserverObservable) this.register(new ErrorObserverObservable());
    /**
     * Observed error data
     */
    public final ErrorObserverObservable logicErrorObservable;
    /**
     * Start first chapter observer
     */
    public final FirstChapterFirstChapterStartObserverObservable firstChapterStartObserver;
    /**
     * Observed start chapter data
     */
    public final FirstChapterFirstChapterStartObserverObservable firstChapterStartObservable;
    /**
     * End chapter observer
     */
    public final EndChapterEndObserverObservable endChapterEndObserver;
    /**
     * Observed end chapter data
     */
    public final EndChapterEndObserverObservable endChapterEndObservable;
    /**
     * End game observer
     */
    public final GameEndObserverObservable gameEndObserver;
    /**
     * Observed end game data
     */
    public final GameEndObserverObservable gameEndObservable;
    /**
     * Play and pause observer
     */
    public final PlayPauseObserverObservable playPauseObserver;
    /**
     * Observed play/pause data
     */
    public final PlayPauseObserverObservable playPauseObservable;
    /**
     * Start container observer
     */
    public final ContainerStartObserverObservable containerStartObserver;
    /**
     * Observed start container data
     */
    public final ContainerStartObserverObservable containerStartObservable;
    /**
     * Open URI event observer
     */
    public final OpenURIEventObserverObservable openUriEventObserver;
    /**
     * Observed open URI event data
     */
    public final OpenURIEventObserverObservable openUriEventObservable;
    /**
     * Release container observer
     */
    public final ContainerEndObserverObservable containerEndObserver;
    /**
     * Observed release container data
     */
    public final ContainerEndObserverObservable containerEndObservable;
    /**
     * History change observer
     */
    public final HistoryChangeObserverObservable historyChangeObserver;
    /**
     * Observed history change data
     */
    public final HistoryChangeObserverObservable historyChangeObservable;
    /**
     * Update current chapter observer
     */
    public final CurrentChapterUpdateObserverObservable currentChapterUpdateObserver;
    /**
     * Observed update current chapter data
     */
    public final CurrentChapterUpdateObserverObservable currentChapterUpdateObservable;
    /**
     * Ready player observer
     */
    public final ReadyObserverObservable readyObserver;
    /**
     * Observed ready player data
     */
    public final ReadyObserverObservable readyObservable;
    /**
     * Event invocation observer
     */
    public final EventInvocationObserverObservable eventInvocationObserver;
    /**
     * Observed event invocation callback
     */
    public final EventInvocationObserverObservable eventInvocationObservable;
    /**
     * Seek observer
     */
    public final OnSeekObserverObservable seekObserver;
    /**
     * Observed seek data
     */
    public final OnSeekObserverObservable seekObservable;
    /**
     * Disabled containers observer
     */
    public final DisabledContainersEventObserverObservable disabledContainersEventObserver;
    /**
     * Observed disabled containers callback
     */
    public final DisabledContainersEventObserverObservable disabledContainersEventObservable;

    /**
     * Register a listener
     *
     * @param listener Instance to observable
     *
     * @return Registered observer
     */
    public final Destroyable register(Destroyable listener) {
        // Appends without checking for duplicates, so a listener registered twice is destroyed
        // twice. Because the argument itself is returned, the constructor can register and assign
        // in one expression, and the cast back to the concrete type always succeeds.
        this.observers.add(listener);
        return listener;
    }

    /**
     * Delete all observer
     */
    @Override
    public void destroy() {
        // Destroys in registration order, starting with the error observable created by the field
        // initializer.
        Iterator iterator = this.observers.iterator();

        while (iterator.hasNext()) {
            Destroyable broadcaster = (Destroyable) iterator.next();
            // If a destroy call throws, the loop stops, and the remaining observables are neither
            // destroyed nor cleared from the list.
            broadcaster.destroy();
        }

        // Clearing after the loop makes a second destroy call do nothing, so no observable is
        // destroyed twice; anything registered afterwards is destroyed on the next call.
        this.observers.clear();
    }

    /**
     * Ten getters are overridden here. The end chapter, open URI, ready and disabled containers
     * observables are reached in this class only through their public fields.
     */
    @Override
    public AbstractObservable getLogicErrorObservable() {
        return this.logicErrorObservable;
    }

    @Override
    public AbstractObservable getFirstChapterStartObservable() {
        return this.firstChapterStartObservable;
    }

    @Override
    public AbstractObservable getGameEndObservable() {
        return this.gameEndObservable;
    }

    @Override
    public AbstractObservable getPlayPauseObservable() {
        return this.playPauseObservable;
    }

    @Override
    public AbstractObservable getContainerStartObservable() {
        return this.containerStartObservable;
    }

    @Override
    public AbstractObservable getContainerEndObservable() {
        return this.containerEndObservable;
    }

    @Override
    public AbstractObservable getHistoryChangeObservable() {
        return this.historyChangeObservable;
    }

    @Override
    public AbstractObservable getCurrentChapterUpdateObservable() {
        return this.currentChapterUpdateObservable;
    }

    @Override
    public AbstractObservable getEventInvocationObservable() {
        return this.eventInvocationObservable;
    }

    @Override
    public AbstractObservable getSeekObservable() {
        return this.seekObservable;
    }

    /**
     * Java runs field initializers after super() and before the rest of this body, in textual
     * order. The observers list therefore exists before errorObserver calls register, and
     * errorObserver is already set when it is copied below. Declaring observers after
     * errorObserver would make register hit a null list.
     */
    public ObserverRegistry() {
        super();
        this.logicErrorObservable = errorObserver;
        // Every pair below follows the same pattern: register a new instance, then alias it under
        // the observable field. Counting the error one, there are fourteen registrations, matching
        // the list's initial capacity. A new observable must be registered this way, or destroy
        // will never reach it.
        this.firstChapterStartObserver = (FirstChapterFirstChapterStartObserverObservable) this.register(new FirstChapterFirstChapterStartObserverObservable());
        this.firstChapterStartObservable = firstChapterStartObserver;
        this.endChapterEndObserver = (EndChapterEndObserverObservable) this.register(new EndChapterEndObserverObservable());
        this.endChapterEndObservable = endChapterEndObserver;
        this.gameEndObserver = (GameEndObserverObservable) this.register(new GameEndObserverObservable());
        this.gameEndObservable = gameEndObserver;
        this.playPauseObserver = (PlayPauseObserverObservable) this.register(new PlayPauseObserverObservable());
        this.playPauseObservable = playPauseObserver;
        this.containerStartObserver = (ContainerStartObserverObservable) this.register(new ContainerStartObserverObservable());
        this.containerStartObservable = containerStartObserver;
        this.openUriEventObserver = (OpenURIEventObserverObservable) this.register(new OpenURIEventObserverObservable());
        this.openUriEventObservable = openUriEventObserver;
        this.containerEndObserver = (ContainerEndObserverObservable) this.register(new ContainerEndObserverObservable());
        this.containerEndObservable = containerEndObserver;
        this.historyChangeObserver = (HistoryChangeObserverObservable) this.register(new HistoryChangeObserverObservable());
        this.historyChangeObservable = historyChangeObserver;
        this.currentChapterUpdateObserver = (CurrentChapterUpdateObserverObservable) this.register(new CurrentChapterUpdateObserverObservable());
        this.currentChapterUpdateObservable = currentChapterUpdateObserver;
        this.readyObserver = (ReadyObserverObservable) this.register(new ReadyObserverObservable());
        this.readyObservable = readyObserver;
        this.eventInvocationObserver = (EventInvocationObserverObservable) this.register(new EventInvocationObserverObservable());
        this.eventInvocationObservable = eventInvocationObserver;
        this.seekObserver = (OnSeekObserverObservable) this.register(new OnSeekObserverObservable());
        this.seekObservable = seekObserver;
        this.disabledContainersEventObserver = (DisabledContainersEventObserverObservable) this.register(new DisabledContainersEventObserverObservable());
        // The disabled containers observable is registered last, so destroy handles it last.
        this.disabledContainersEventObservable = disabledContainersEventObserver;
    }
}
