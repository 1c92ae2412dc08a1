/*
 * Keeps a public list that mirrors every attach-state listener registered through the standard
 * View add and remove methods, so callers can enumerate them later. Each call goes to the
 * superclass first, then updates the list while holding the list's own lock.
 */
package com.syvitix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vk.imageloader.view.VKImageView;

import java.util.ArrayList;
import java.util.List;

public class StateListenersImageView extends VKImageView {

    /**
     * Duplicate adds stay as separate entries, and remove drops only the first equal one.
     */
    public final List<OnAttachStateChangeListener> onAttachStateChangeListeners = new ArrayList<>();

    public StateListenersImageView(Context context) {
        super(context);
    }

    public StateListenersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateListenersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        super.addOnAttachStateChangeListener(listener);
        synchronized (onAttachStateChangeListeners) {
            onAttachStateChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        super.removeOnAttachStateChangeListener(listener);
        synchronized (onAttachStateChangeListeners) {
            onAttachStateChangeListeners.remove(listener);
        }
    }

    /**
     * Returns the live list, not a copy, so callers should iterate it inside synchronized on the
     * list.
     */
    public List<OnAttachStateChangeListener>  getOnAttachStateChangeListeners() {
        return onAttachStateChangeListeners;
    }
}
