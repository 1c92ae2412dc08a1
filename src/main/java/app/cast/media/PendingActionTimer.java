/*
 * Holds a set of session state listeners and one delayed IdlePollTask that runs on the owning
 * session's handler. start reposts the task so at most one run is pending and sets the scheduled
 * flag; stop removes the task and clears the flag. The static accessors let other classes read the
 * delay and the listener set.
 */
package app.cast.media;

import java.util.HashSet;
import java.util.Set;

public final class PendingActionTimer {
    public final CastSessionImpl owner;
    /**
     * As a HashSet, adding the same listener twice keeps a single entry, and one remove drops it.
     */
    public final Set<CastSessionImpl.StateListener> listeners;
    public final long delayMillis;
    public final Runnable task;
    public boolean scheduled;

    public PendingActionTimer(CastSessionImpl owner, long delayMillis)
    {
        this.owner = owner;
        this.listeners = new HashSet<>();
        this.delayMillis = delayMillis;
        this.task = new IdlePollTask(this, owner);
    }

    public static long delayOf(PendingActionTimer timer) {
        return timer.delayMillis;
    }

    public static Set<CastSessionImpl.StateListener> listenersOf(PendingActionTimer timer) {
        return timer.listeners;
    }

    public final long getDelayMillis() {
        return delayMillis;
    }

    public final void addListener(CastSessionImpl.StateListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(CastSessionImpl.StateListener listener) {
        listeners.remove(listener);
    }

    public final void start()
    {
        // Restart the delayed task so only one run is pending
        CastSessionImpl.getHandler(owner).removeCallbacks(task);
        scheduled = true;
        CastSessionImpl.getHandler(owner).postDelayed(task, delayMillis);
    }

    public final void stop()
    {
        // Removing a task that is not pending has no effect, so stop may be called more than once.
        CastSessionImpl.getHandler(owner).removeCallbacks(task);
        scheduled = false;
    }

    public final boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public final boolean isScheduled() {
        return scheduled;
    }
}
