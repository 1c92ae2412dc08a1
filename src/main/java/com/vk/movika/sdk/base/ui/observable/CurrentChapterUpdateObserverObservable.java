/*
 * Sends chapter updates to its registered listeners and remembers the latest chapter, so a
 * listener added later is told about that chapter at once.
 */
package com.vk.movika.sdk.base.ui.observable;

import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener;
import com.vk.movika.sdk.base.model.Chapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CurrentChapterUpdateObserverObservable
    extends DefaultAbstractObservable<OnCurrentChapterUpdateListener>
    implements OnCurrentChapterUpdateListener {

    private Chapter chapter;

    /**
     * Replays the stored chapter to the new observer only; before the first update there is
     * nothing to replay.
     */
    @Override
    public void onAdd(OnCurrentChapterUpdateListener observer) {
        super.onAdd(observer);

        Chapter current = this.chapter;
        if (current != null) observer.onCurrentChapterUpdate(current);
    }

    @Override
    public void onCurrentChapterUpdate(Chapter chapter) {
        this.chapter = chapter;

        // Notifies from a copy of the list, so a listener that adds or removes observers inside
        // its callback does not change the loop for this update.
        List<Object> snapshot = new ArrayList<>();
        for (Object observer : this.getObservers()) snapshot.add(observer);
        Iterator iterator = snapshot.iterator();

        while (iterator.hasNext()) {
            OnCurrentChapterUpdateListener it = (OnCurrentChapterUpdateListener) iterator.next();
            it.onCurrentChapterUpdate(chapter);
        }
    }
}
