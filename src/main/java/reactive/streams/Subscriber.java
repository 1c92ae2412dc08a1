/*
 * Callbacks for a subscription handle, items of T, completion and errors.
 */
package reactive.streams;

public interface Subscriber<T> {
    void onError(Throwable t);
    void onSubscribe(Subscription2 subscription);
    void onNext(T value);
    void onComplete();
}
