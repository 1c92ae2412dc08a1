/*
 * Base observer registry backed by a single ArrayList. Subclasses override the onAdd, onRemove and
 * onEmpty hooks to react when registrations change. addObserver and removeObserver change the list
 * before calling the hook, so the hook already sees the updated list.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.common.Destroyable;

import java.util.ArrayList;
import java.util.List;

public class DefaultAbstractObservable<T> implements AbstractObservable<T>, Destroyable {

    private final ArrayList<T> mutableObservers;

    /**
     * The same list object as mutableObservers, returned by getObservers.
     */
    private final List<T> observers;


    /**
     * The hooks do nothing here.
     */
    public void onAdd(T observer) {
    }

    public void onRemove(T observer) {
    }

    public void onEmpty() {
    }

    public final List<T> getObservers() {
        return this.observers;
    }

    @Override
    public final void addObserver(T observer) {
        this.mutableObservers.add(observer);
        this.onAdd(observer);
    }

    @Override
    public final void removeObserver(T observer) {
        this.mutableObservers.remove(observer);
        this.onRemove(observer);

        // onEmpty runs whenever the list is empty after a removal, even when the removed observer
        // was never registered.
        if (this.observers.isEmpty()) {
            this.onEmpty();
        }
    }

    public DefaultAbstractObservable() {
        ArrayList<T> observerList = new ArrayList<>();
        this.mutableObservers = observerList;
        this.observers = observerList;
    }

    /**
     * Drops every observer; the observable can be used again afterwards.
     */
    @Override
    public void destroy() {
        // Calls neither onRemove nor onEmpty.
        this.mutableObservers.clear();
    }
}
