/*
 * Turns the seek bar's start and end events into a plain boolean seeking state for listeners.
 * onStart sends true and onEnd sends false to every observer. Positions are dropped, and
 * intermediate onSeek moves produce nothing. A listener therefore sees one true, then one false,
 * per drag, provided the controller calls start and end in pairs.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.base.ui.observable.DefaultAbstractObservable;
import com.vk.movika.tools.seekbar.SeekBarController;
import com.vk.movika.tools.seekbar.SeekingStateListener;

import java.util.Iterator;

public final class SeekingStateObservable extends DefaultAbstractObservable<SeekingStateListener> implements SeekBarController.OnSeekStateListener {
    @Override
    public final void onEnd(long position) {
        // Iterates the live observer collection, without copying it first.
        Iterator<SeekingStateListener> it = getObservers().iterator();

        while(it.hasNext()) {
            SeekingStateListener listener = it.next();
            listener.onChange(false);
        }

    }

    /**
     * Intermediate seek positions do not change the seeking flag, so nothing is broadcast here.
     */
    @Override
    public final void onSeek(long position, boolean fromUser) {
    }

    @Override
    public final void onStart(long position) {
        // Every observer learns that seeking began, and the start position is not passed on.
        Iterator<SeekingStateListener> it = getObservers().iterator();

        while(it.hasNext()) {
            SeekingStateListener listener = it.next();
            listener.onChange(true);
        }

    }
}
