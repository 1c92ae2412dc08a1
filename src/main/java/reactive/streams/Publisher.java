/*
 * Source contract: subscribe registers a Subscriber accepting T or any supertype.
 */
package reactive.streams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
