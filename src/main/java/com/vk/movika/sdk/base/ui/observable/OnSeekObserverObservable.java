/*
 * Forwards each seek time unchanged to every registered OnSeekListener in registration order,
 * keeping nothing for listeners added later.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnSeekListener;

import java.util.Iterator;

public final class OnSeekObserverObservable extends DefaultAbstractObservable<OnSeekListener> implements OnSeekListener {

    @Override
    public void onSeek(long atTimeMillis) {

        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnSeekListener it = (OnSeekListener) iterator.next();
            it.onSeek(atTimeMillis);
        }

    }
}
