/*
 * Relays each graph open or closed change to all listeners subscribed at the moment of the call.
 * It implements the listener interface itself, so one registration with a source feeds every
 * observer. The snapshot taken before the loop fixes both the set of listeners notified and their
 * order for that call.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.base.ui.observable.DefaultAbstractObservable;
import com.vk.movika.tools.graph.GraphOpenStateListener;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class GraphOpenStateObservable extends DefaultAbstractObservable<GraphOpenStateListener> implements GraphOpenStateListener {
    @Override
    public final void onChange(boolean open) {
        // Iterate over a copy so listeners may unsubscribe while being notified
        Iterator it = CollectionsKt.toList(getObservers()).iterator();
        while (it.hasNext()) {
            GraphOpenStateListener listener = (GraphOpenStateListener) it.next();
            // Each listener gets the identical open flag, and a listener added during this loop is
            // not called until the next change.
            listener.onChange(open);
        }
    }
}
