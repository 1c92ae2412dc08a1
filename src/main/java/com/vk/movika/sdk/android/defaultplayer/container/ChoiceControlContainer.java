/*
 * Turns a model container into an Android view. The constructor picks a layout by the container's
 * layout type, creates one control view per control and adds each to that layout. It registers
 * focusable views with the optional focus helper and routes every view's events through
 * dispatchEvent to the callback. onDetach undoes the focus registration and empties the view list,
 * and events that arrive once the container reports it is detached are dropped.
 */
package com.vk.movika.sdk.android.defaultplayer.container;

import android.view.View;

import com.vk.movika.sdk.android.defaultplayer.control.ControlFocusListener;
import com.vk.movika.sdk.android.defaultplayer.control.ControlView;
import com.vk.movika.sdk.android.defaultplayer.control.ControlViewFactory;
import com.vk.movika.sdk.android.defaultplayer.control.FocusHelper;
import com.vk.movika.sdk.android.defaultplayer.layout.ControlLayout;
import com.vk.movika.sdk.android.defaultplayer.layout.ControlLayoutFactory;
import com.vk.movika.sdk.base.interactive.EventCallback;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Control;
import com.vk.movika.sdk.base.model.Event;
import com.vk.movika.sdk.base.model.EventInvocation;
import com.vk.movika.sdk.base.utils.ContainerExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChoiceControlContainer extends ControlContainer {
    /**
     * Holds the views in the order of container.getControls(); the constructor fills it, onDetach
     * empties it, and getControlViews hands out this same list.
     */
    public final ArrayList controlViews;
    public final Container container;
    public final EventCallback callback;
    public final ControlViewFactory viewFactory;
    /**
     * May be null; every use is guarded, so a missing helper only skips focus registration.
     */
    public final FocusHelper controlListener;
    public final ControlFocusListener focusListener;

    public final ControlLayout layout;

    public ChoiceControlContainer(
            Container container,
            EventCallback callback,
            ControlLayoutFactory layoutFactory,
            ControlViewFactory viewFactory,
            boolean enableFocus,
            FocusHelper controlListener,
            ControlFocusListener focusListener) {
        super(enableFocus);
        this.container = container;
        this.callback = callback;
        this.viewFactory = viewFactory;
        this.controlListener = controlListener;
        this.focusListener = focusListener;
        // The layout must exist before the loop below, which adds each created view to it.
        this.layout = layoutFactory.create(this.container.getLayout().getType());
        this.controlViews = new ArrayList<>();


        Iterator iterator = container.getControls().iterator();

        ControlView view;
        while (iterator.hasNext()) {
            Control control = (Control) iterator.next();
            view = viewFactory.create(control);
            this.layout.add(view, control.getLayoutParams());
            this.controlViews.add(view);
            // Views that fail isFocusable get neither helper registration nor the focus listener.
            if (isFocusable(view)) {
                if (this.controlListener != null) {
                    this.controlListener.addControlView(view);
                }
                view.setOnFocusListener(this.focusListener);
            }

            bindEvents(view, control);
        }
    }

    public final boolean isFocusable(ControlView view) {
        // All three must hold: with focus disabled or a non-interactive container, no view is
        // focusable, whatever its getCanFocus returns.
        return this.getEnableFocus() && ContainerExtKt.isInteractive(this.container) && view.getCanFocus();
    }

    public final EventCallback getCallback() {
        return this.callback;
    }

    public final Container getContainer() {
        return this.container;
    }

    @Override
    public List<ControlView> getControlViews() {
        return this.controlViews;
    }

    public final ControlLayout getLayout() {
        return this.layout;
    }

    @Override
    public View getView() {
        return this.layout.getView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FocusHelper focusHelper;
        // Removal from the helper runs only when focus is enabled, the same enableFocus condition
        // under which views could have been registered.
        if (this.getEnableFocus()) {
            Iterator iterator = this.controlViews.iterator();

            while (iterator.hasNext()) {
                ControlView controlView = (ControlView) iterator.next();
                focusHelper = this.controlListener;
                if (focusHelper != null) {
                    focusHelper.removeControlView(controlView);
                }
            }
        }

        // After this, getControlViews returns an empty list.
        this.controlViews.clear();
    }

    public final void bindEvents(ControlView view, Control control) {
        // The lambda captures control, so each event carries the control whose view raised it,
        // along with the view's flag.
        view.setEventCallback((event, flag) -> dispatchEvent(this, control, event, flag));
    }

    public static final void dispatchEvent(ChoiceControlContainer container, Control control, Event event, boolean flag) {
        // Events arriving after detachment are discarded silently rather than passed to the
        // callback.
        if (container.isDetached()) {
            return;
        }

        container.callback.onEvent(new EventInvocation(container.container, event, control, flag));
    }
}
