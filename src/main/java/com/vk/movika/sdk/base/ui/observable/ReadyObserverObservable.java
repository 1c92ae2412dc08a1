/*
 * Passes onReady on to listeners and remembers that it happened. Once ready, any listener added
 * later gets onReady at once through onAdd.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnReadyListener;

import java.util.Iterator;

public final class ReadyObserverObservable extends DefaultAbstractObservable<OnReadyListener> implements OnReadyListener {

    /**
     * Set by the first onReady and never cleared in this class.
     */
    private boolean wasOnReady;

    @Override
    public void onAdd(OnReadyListener observer) {
        super.onAdd(observer);

        // Replays only to the observer being added, never to the ones already registered.
        if (wasOnReady) {
            observer.onReady();
        }
    }

    @Override
    public void onReady() {
        this.wasOnReady = true;
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnReadyListener it = (OnReadyListener) iterator.next();
            it.onReady();
        }

    }
}
