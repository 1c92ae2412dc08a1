/*
 * Forwards each error to every registered OnErrorListener in registration order. Errors are not
 * stored, so a listener added after an error never sees it.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnErrorListener;

import java.util.Iterator;

public final class ErrorObserverObservable extends DefaultAbstractObservable<OnErrorListener> implements OnErrorListener {
    @Override
    public void onError(Throwable throwable) {
        Iterator iterator = this.getObservers().iterator();

        while (iterator.hasNext()) {
            OnErrorListener it = (OnErrorListener) iterator.next();
            it.onError(throwable);
        }

    }
}
