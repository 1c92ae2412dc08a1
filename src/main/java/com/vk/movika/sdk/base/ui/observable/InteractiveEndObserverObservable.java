/*
 * Passes the container whose interactive has ended to every registered listener in registration
 * order. No state is kept, so only the listeners present at that moment are told.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnInteractiveEndListener;
import com.vk.movika.sdk.base.model.Container;

import java.util.Iterator;

public final class InteractiveEndObserverObservable extends DefaultAbstractObservable<OnInteractiveEndListener> implements OnInteractiveEndListener {
    @Override
    public void onInteractiveEnd(Container interactive) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnInteractiveEndListener it = (OnInteractiveEndListener) iterator.next();
            it.onInteractiveEnd(interactive);
        }

    }
}
