/*
 * Forwards each playback error to every registered OnPlaybackErrorListener in registration order;
 * errors are not kept, so a listener added later misses earlier ones.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnPlaybackErrorListener;

import java.util.Iterator;

public final class PlaybackErrorObserverObservable extends DefaultAbstractObservable<OnPlaybackErrorListener> implements OnPlaybackErrorListener {
    public void onPlaybackError(Throwable throwable) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnPlaybackErrorListener it = (OnPlaybackErrorListener) iterator.next();
            it.onPlaybackError(throwable);
        }

    }
}
