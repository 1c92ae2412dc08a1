/*
 * Forwards each play or pause change to every registered PlayPauseListener in registration order.
 * The last state is not kept for listeners added later.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.PlayPauseListener;

import java.util.Iterator;

public final class PlayPauseObserverObservable extends DefaultAbstractObservable<PlayPauseListener> implements PlayPauseListener {

    @Override
    public void onPlayPauseChange(boolean playing) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            PlayPauseListener it = (PlayPauseListener) iterator.next();
            it.onPlayPauseChange(playing);
        }

    }
}
