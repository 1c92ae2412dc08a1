/*
 * Bundles retry settings with a thread-safe list of waiting threads and a cancellation flag; the
 * no-argument constructor fixes one attempt, one concurrent call, a 100 ms initial delay and a
 * backoff factor of 2.0.
 */
package com.yandex.tv.services.common.call.strategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RetryableCallStrategy implements CallStrategy {

    public final int attemptLimit;
    public final int concurrencyLimit;
    public final double backoffFactor;
    public final long initialDelayMs;
    public final List<Thread> waitingThreads = new CopyOnWriteArrayList<>();
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public RetryableCallStrategy() {
        this.attemptLimit = 1;
        this.backoffFactor = 2.0;
        this.initialDelayMs = 100L;
        this.concurrencyLimit = 1;
    }
}
