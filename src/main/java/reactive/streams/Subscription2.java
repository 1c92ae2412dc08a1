/*
 * Handle with request(long n) and cancel, passed to Subscriber.onSubscribe.
 */
package reactive.streams;

public interface Subscription2 {
    void request(long n);
    void cancel();
}
