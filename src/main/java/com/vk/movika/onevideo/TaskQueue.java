package com.vk.movika.onevideo;

import com.vk.movika.sdk.utils.LogExtKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Queue of tasks; once [isDestroyed] returns true, tasks are skipped with a warning.
 */
public final class TaskQueue {

    public final Function0 handlerProvider;
    public final Function0 isDestroyed;
    public final AtomicBoolean started;
    public final Lazy helper;
    public List pending;
    public TaskQueue(Function0 handlerProvider, Function0 isDestroyed) {
        this.handlerProvider = handlerProvider;
        this.isDestroyed = isDestroyed;
        this.started = new AtomicBoolean(false);
        this.pending = CollectionsKt.emptyList();
        // Created on first access without any locking (LazyThreadSafetyMode.NONE).
        this.helper = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActionQueueFactory(this));
    }

    public final AtomicBoolean getStarted() {
        return started;
    }

    /**
     * Runs [t] with the [TaskHelper] right away, or adds it to the pending tasks while
     * another task has already started.
     */
    public final void enqueue(Function1 t) {
        if (!((Boolean) isDestroyed.invoke())) {
            // Only the first enqueue after construction or after a drain runs at once. started
            // then stays true, so later tasks wait in pending until drainQueue.
            if (started.getAndSet(true)) {
                // plus returns a new list, so a drain that is iterating the old list is not
                // affected.
                pending = CollectionsKt.plus(pending, t);
            } else {
                t.invoke(helper.getValue());
            }
        } else {
            LogExtKt.logW(this, "OPC_2_TaskHelper", ProgressActions.destroyedMessage);
        }
    }

    /**
     * Runs [t] unless the queue is destroyed.
     */
    public final void run(Function0<?> t) {
        // Skips started and pending entirely; only the destroyed check applies.
        if (!((Boolean) isDestroyed.invoke())) {
            t.invoke();
        } else {
            LogExtKt.logW(this, "OPC_2_TaskHelper", ProgressActions.destroyedMessage);
        }
    }

}
