package com.vk.movika.onevideo;

import android.os.Handler;

import com.vk.movika.sdk.utils.LogExtKt;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs the pending tasks of a [TaskQueue] before a new task, either through the queue's
 * handler ([post]) or right away ([runNow]).
 */
public final class TaskHelper {

    public final TaskQueue queue;
    public TaskHelper(TaskQueue taskQueue) {
        queue = taskQueue;
    }

    /**
     * Posts [t] to the queue's handler, where the pending tasks run before it.
     * Without a task the pending tasks run right away.
     */
    public final void post(Function0 t) {
        TaskQueue taskQueue = queue;

        if (!((Boolean) taskQueue.isDestroyed.invoke())) {
            // A null task only drains the pending tasks, and it does so on the calling thread
            // rather than through the handler.
            if (t == null) {
                ((TaskHelper) taskQueue.helper.getValue()).drainQueue();
            } else {
                ((Handler) taskQueue.handlerProvider.invoke()).post(() -> runTask(taskQueue, t));
            }
        } else {
            LogExtKt.logW(queue, "OPC_2_TaskHelper", ProgressActions.destroyedMessage);
        }
    }

    /**
     * Runs the pending tasks and then [t] immediately in the calling thread.
     */
    public final void runNow(Function0 t) {
        TaskQueue taskQueue = queue;

        if (!((Boolean) taskQueue.isDestroyed.invoke())) {
            drainQueue();
            if (t != null) {
                t.invoke();
            }
        } else {
            LogExtKt.logW(queue, "OPC_2_TaskHelper", ProgressActions.destroyedMessage);
        }
    }

    public final void drainQueue() {
        TaskQueue taskQueue = queue;
        // Takes the pending list and leaves an empty one in its place, so tasks enqueued while
        // these run wait for the next drain.
        List drainQueueFor = taskQueue.pending;
        taskQueue.pending = CollectionsKt.emptyList();

        AtomicBoolean atomicBoolean = queue.getStarted();

        // Cleared before the drained tasks run, so the next enqueue runs its task at once instead
        // of adding it to pending.
        atomicBoolean.set(false);

        Iterator iterator = drainQueueFor.iterator();
        while (iterator.hasNext()) {
            Function1 helper = (Function1) iterator.next();
            helper.invoke(this);
        }
    }

    /**
     * Runs on the handler thread: the tasks that were pending when it runs go first, then t.
     */
    public static final void runTask(TaskQueue taskQueue, Function0 t) {
        ((TaskHelper) taskQueue.helper.getValue()).drainQueue();
        t.invoke();
    }
}
