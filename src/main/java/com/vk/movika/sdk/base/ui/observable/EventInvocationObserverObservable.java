/*
 * Broadcasts each event invocation to every registered listener in the order they were added. The
 * event is passed on as received and nothing is remembered, so a listener only sees invocations
 * that happen after it registers.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.interactive.EventInvocation;
import com.vk.movika.sdk.base.listener.OnEventInvocationListener;

import java.util.Iterator;

public final class EventInvocationObserverObservable extends DefaultAbstractObservable<OnEventInvocationListener>
    implements OnEventInvocationListener {

    @Override
    public void onEventInvocation(EventInvocation event) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnEventInvocationListener it = (OnEventInvocationListener) iterator.next();
            it.onEventInvocation(event);
        }

    }
}
