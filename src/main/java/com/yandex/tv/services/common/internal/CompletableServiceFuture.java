/*
 * Implements ServiceFuture as a one-shot result holder. complete, completeExceptionally and cancel
 * race through one compareAndSet away from the shared pendingState instance. The winner wakes the
 * threads blocked in get and passes the outcome to CallbackRegistry. The registry pairs that
 * outcome with the callbacks from whenDone, whichever arrives second, and invokes one callback.
 */
package com.yandex.tv.services.common.internal;

import com.yandex.tv.services.common.ServiceFuture;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class CompletableServiceFuture<T> implements ServiceFuture<T> {

    /**
     * Code 0 is pending, 1 holds the result value, 2 holds a CancellationException and 3 holds the
     * failure Throwable; resolve and dispatch switch on it.
     */
    public static class Outcome {
        public int code;
        public Object value;

        public Outcome(int code, Object value) {
            this.code = code;
            this.value = value;
        }
    }

    /**
     * Compared by identity: the future is pending only while state holds this exact instance, so
     * any other Outcome with code 0 would count as done.
     */
    public static final Outcome pendingState = new Outcome(0, null);
    // SUCCESS = value
    // CANCELED = CancellationException
    // FAILED = Exception

    /**
     * Holds the callbacks set by {@code whenDone} and delivers the outcome to them once both the
     * callbacks and the outcome are present.
     *
     * @param <T> type of the value
     */
    public static class CallbackRegistry<T> {
        public ServiceFuture.Consumer<T> onSuccess = null;
        public ServiceFuture.Consumer<Throwable> onError = null;
        public Outcome outcome = null;
        public boolean done = false;

        /**
         * Runs under the registry lock, called from subscribe or setOutcome. Because the fields
         * are cleared and done is set first, callbacks fire at most once; an exception thrown by a
         * callback is logged, not rethrown.
         */
        public final void dispatch() {
            ServiceFuture.Consumer<T> onSuccessCopy = onSuccess;
            ServiceFuture.Consumer<Throwable> onErrorCopy = onError;
            Outcome out = outcome;
            onSuccess = null;
            onError = null;
            outcome = null;
            done = true;

            try {
                switch (out.code) {
                    case 1:
                        //noinspection unchecked
                        onSuccessCopy.accept((T) out.value);
                        break;
                    case 2:
                    case 3:
                        onErrorCopy.accept((Throwable) out.value);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                SdkLog.errorWithCause("ServiceFuture", "exception in callback", e);
            }
        }

        public synchronized boolean subscribe(ServiceFuture.Consumer<T> onSuccess, ServiceFuture.Consumer<Throwable> onError) {
            // A second whenDone call, or one made after dispatch, is refused with false.
            if (this.onSuccess != null || done) {
                return false;
            } else {
                this.onSuccess = onSuccess;
                this.onError = onError;
            }

            // If the outcome came first, the callback runs now, on the subscribing thread.
            if (this.outcome != null) {
                dispatch();
            }
            return true;
        }

        public synchronized void setOutcome(Outcome newOutcome) {
            // The first outcome wins, and it is held here until a subscriber arrives.
            if (this.outcome != null || done) {
                return;
            }

            this.outcome = newOutcome;
            if (onSuccess != null) {
                dispatch();
            }
        }
    }

    /**
     * Also serves as the monitor that get waits on and that transition notifies.
     */
    public final AtomicReference<Outcome> state = new AtomicReference<>(pendingState);
    public final CallbackRegistry<T> callbacks = new CallbackRegistry<>();

    public static <T> T resolve(Outcome s) throws ExecutionException {
        switch (s.code) {
            case 1:
                //noinspection unchecked
                return (T) s.value;
            case 2:
                // Rethrows the stored CancellationException itself, while code 3 is wrapped in an
                // ExecutionException, as Future requires.
                throw (CancellationException) s.value;
            case 3:
                throw new ExecutionException((Throwable) s.value);
            default:
                throw new IllegalStateException("unexpected state: " + s.code);
        }
    }

    /**
     * Sets the new state if the future is still pending, notifies all the waiters and the
     * callback registry.
     * @param newState the new state to set
     * @return {@code true} if the state has been successfully set.
     */
    public final boolean transition(Outcome newState) {
        // Only one transition can replace pendingState. notifyAll runs under the monitor after the
        // swap, so a waiter that saw the pending state inside the monitor is already waiting and
        // gets woken.
        boolean result = state.compareAndSet(pendingState, newState);
        if (result) {
            synchronized (state) {
                state.notifyAll();
            }
            callbacks.setOutcome(newState);
        }
        return result;
    }

    /**
     * Marks this Future as successfully completed, unless it is already done.
     */
    public boolean complete(T value) {
        // The isDone check is only a shortcut; the compareAndSet in transition decides any race. A
        // null value is stored as a successful result.
        return !isDone() && transition(new Outcome(1, value));
    }

    /**
     * Marks this Future as completed with an error, unless it is already done. A {@code null}
     * error is replaced with a {@link NullPointerException}.
     */
    public boolean completeExceptionally(Throwable t) {
        if (isDone()) {
            return false;
        }
        if (t == null) {
            t = new NullPointerException();
        }
        return transition(new Outcome(3, t));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The interrupt argument is ignored; cancelling only stores a CancellationException, which
        // get then throws.
        return !isDone() && transition(new Outcome(2, new CancellationException()));
    }

    @Override
    public boolean isCancelled() {
        return state.get().code == 2;
    }

    @Override
    public boolean isDone() {
        return state.get() != pendingState;
    }

    @Override
    public boolean whenDone(Consumer<T> onSuccess, Consumer<Throwable> onError) {
        Objects.requireNonNull(onSuccess);
        Objects.requireNonNull(onError);
        return callbacks.subscribe(onSuccess, onError);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (!isDone()) {
            synchronized (state) {
                while (!isDone()) {
                    state.wait();
                }
            }
        }
        return resolve(state.get());
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!isDone()) {
            synchronized (state) {
                // Waits once. Converting to milliseconds truncates, so a 500 microsecond timeout
                // gives 0 and no wait at all; an early wakeup also ends in a TimeoutException
                // below if the future is still pending.
                long millis = unit.toMillis(timeout);
                if (!isDone() && millis > 0) {
                    state.wait(millis);
                }
            }
        }

        Outcome s = state.get();
        if (s == pendingState) {
            throw new TimeoutException();
        }

        return resolve(s);
    }

}
