/*
 * Passes onGameEnd to every registered listener in registration order. Unlike the ready and start
 * relays it keeps no flag, so late listeners are not told.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnGameEndListener;

import java.util.Iterator;

public final class GameEndObserverObservable extends DefaultAbstractObservable<OnGameEndListener> implements OnGameEndListener {

    @Override
    public void onGameEnd() {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnGameEndListener it = (OnGameEndListener) iterator.next();
            it.onGameEnd();
        }

    }
}
