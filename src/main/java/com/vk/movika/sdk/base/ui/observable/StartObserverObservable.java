/*
 * Passes onStart on to listeners and remembers that it fired, so a listener added later gets
 * onStart at once. clear lets a new start be awaited without replaying the old one.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnStartListener;

import java.util.Iterator;

public final class StartObserverObservable extends DefaultAbstractObservable<OnStartListener> implements OnStartListener {

    private boolean wasStart;

    /**
     * Resets only the flag: registered listeners stay, and later adds are not replayed onStart
     * until the next onStart.
     */
    public final void clear() {
        wasStart = false;
    }

    @Override
    public void onAdd(OnStartListener observer) {
        super.onAdd(observer);

        if (wasStart) {
            observer.onStart();
        }
    }

    @Override
    public void onStart() {
        // Set before the loop, so any replay from onAdd reflects this start.
        this.wasStart = true;
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnStartListener it = (OnStartListener) iterator.next();
            it.onStart();
        }

    }
}
