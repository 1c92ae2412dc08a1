/*
 * Passes onLastChapterEnd to each registered listener in registration order. It keeps no state, so
 * a listener added afterwards hears nothing.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnEndChapterEndListener;

import java.util.Iterator;

public final class EndChapterEndObserverObservable extends DefaultAbstractObservable<OnEndChapterEndListener> implements OnEndChapterEndListener {

    @Override
    public void onLastChapterEnd() {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnEndChapterEndListener it = (OnEndChapterEndListener) iterator.next();
            it.onLastChapterEnd();
        }

    }
}
