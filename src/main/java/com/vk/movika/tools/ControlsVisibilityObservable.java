/*
 * Relays every controls visibility change to all subscribed listeners, passing the same visible
 * flag to each in the order getObservers() yields them. It is itself a visibility listener, so it
 * can be registered with a source and then fan that one signal out to many observers.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.base.ui.observable.DefaultAbstractObservable;

import java.util.Iterator;

public final class ControlsVisibilityObservable extends DefaultAbstractObservable<PlayerControls.ControlsVisibilityStateListener> implements PlayerControls.ControlsVisibilityStateListener {
    @Override
    public final void onVisibilityChange(boolean visible) {
        // Walks getObservers() directly rather than a snapshot, unlike the graph and click
        // observables, which copy the list first.
        Iterator<PlayerControls.ControlsVisibilityStateListener> it = getObservers().iterator();

        while(it.hasNext()) {
            PlayerControls.ControlsVisibilityStateListener listener = it.next();
            listener.onVisibilityChange(visible);
        }

    }
}
