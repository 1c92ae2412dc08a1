/*
 * Forwards each URI to every registered OnOpenURIEventListener in registration order; nothing is
 * stored, so a late listener misses earlier URIs.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnOpenURIEventListener;

import java.util.Iterator;

public final class OpenURIEventObserverObservable extends DefaultAbstractObservable<OnOpenURIEventListener> implements OnOpenURIEventListener {
    @Override
    public void onOpenURIEvent(String uri) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnOpenURIEventListener it = (OnOpenURIEventListener) iterator.next();
            it.onOpenURIEvent(uri);
        }

    }
}
