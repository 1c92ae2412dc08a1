/*
 * Passes the container whose interactive is starting to every registered listener in registration
 * order. No state is kept, so a listener added later is not told about earlier starts.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnInteractiveStartListener;
import com.vk.movika.sdk.base.model.Container;

import java.util.Iterator;

public final class InteractiveStartObserverObservable extends DefaultAbstractObservable<OnInteractiveStartListener> implements OnInteractiveStartListener {

    @Override
    public void onInteractiveStart(Container interactive) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnInteractiveStartListener it = (OnInteractiveStartListener) iterator.next();
            it.onInteractiveStart(interactive);
        }

    }
}
