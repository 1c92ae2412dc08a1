/*
 * Defines an abstract holder whose subclasses supply a read-only value of type T.
 */
package app.holder

public abstract class ValueSource<T> {
    public abstract val value: T
}
