/*
 * Passes history changes on to listeners and keeps the last History. onAdd hands that history to a
 * newly added listener, so the listener starts from the current state instead of waiting for the
 * next change.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnHistoryChangeListener;
import com.vk.movika.sdk.base.model.History;

import java.util.Iterator;

public final class HistoryChangeObserverObservable
    extends DefaultAbstractObservable<OnHistoryChangeListener>
    implements OnHistoryChangeListener {

    private History history;

    @Override
    public void onAdd(OnHistoryChangeListener observer) {
        super.onAdd(observer);

        History current = this.history;
        if (current != null) {
            observer.onHistoryChange(current);
        }
    }

    @Override
    public void onHistoryChange(History history) {
        // Stored before the loop, so any replay from onAdd always gives the newest value.
        this.history = history;

        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnHistoryChangeListener it = (OnHistoryChangeListener) iterator.next();
            it.onHistoryChange(history);
        }

    }
}
