package com.yandex.tv.services.common;

import java.util.concurrent.Future;

/**
 * {@link Future} with a completion callback, see {@link #whenDone(Consumer, Consumer)}.
 *
 * @param <T> The result type.
 */
public interface ServiceFuture<T> extends Future<T> {

    /**
     * Callback for {@link #whenDone(Consumer, Consumer)}.
     *
     * @param <U> The argument type
     */
    interface Consumer<U> {
        /**
         * Performs this operation on the given argument.
         *
         * @param u the input argument
         */
        void accept(U u);
    }

    /**
     * Sets callbacks to be invoked on completion.
     *
     * <p>
     * If the result is already available when {@code whenDone} is called, the matching callback
     * is invoked immediately in the current thread.
     *
     * @param consumer      success consumer
     * @param errorConsumer error consumer
     * @return {@code true} if the callbacks were set, {@code false} if callbacks had already been set
     */
    boolean whenDone(Consumer<T> consumer, Consumer<Throwable> errorConsumer);
}
