/*
 * Minimal observer registry: adds and removes observers of type T.
 */
package com.vk.movika.sdk.base.ui.observable;

public interface AbstractObservable<T> {
    void addObserver(T observer);
    void removeObserver(T observer);
}
