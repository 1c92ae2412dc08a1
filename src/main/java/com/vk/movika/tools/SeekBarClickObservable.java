/*
 * Bridges seek-bar clicks to subscribers and switches the settings feature on the controller to
 * match whether anyone is listening. Adding a listener turns settings on, and the observer set
 * becoming empty turns them off. A click is broadcast to a snapshot of the current listeners.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.base.ui.observable.DefaultAbstractObservable;
import com.vk.movika.tools.seekbar.OnClickListener;
import com.vk.movika.tools.seekbar.SeekBarController;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SeekBarClickObservable extends DefaultAbstractObservable<OnClickListener> implements OnClickListener {
    /**
     * The controller whose settings flag follows the subscription state.
     */
    public final SeekBarController seekBarController;


    public SeekBarClickObservable(SeekBarController seekBarController) {
        this.seekBarController = seekBarController;
    }

    /**
     * Turns settings on for every addition, not just the first, so the flag is true whenever at
     * least one listener has been added since the last onEmpty.
     */
    @Override
    public final void onAdd(OnClickListener listener) {
        this.seekBarController.setSettingsEnabled(true);
    }

    @Override
    public final boolean onClick() {
        Iterator it = CollectionsKt.toList(getObservers()).iterator();

        while (it.hasNext()) {
            OnClickListener listener = (OnClickListener) it.next();
            // Each listener's boolean result is discarded, so no listener can stop the others from
            // being called.
            listener.onClick();
        }

        // Always reports the click as handled, even when there are no observers.
        return true;
    }

    /**
     * Disables settings once no observer remains, so the click target is offered only while
     * someone listens.
     */
    @Override
    public final void onEmpty() {
        this.seekBarController.setSettingsEnabled(false);
    }
}
