/*
 * Wraps one Control in a ControlAreaView. The constructor decodes the control's JSON props into
 * AreaProps and applies its layout params and label. It also picks the click event and installs
 * the listeners. Clicks go to the static onClicked, which reports a tap and then forwards the
 * event to the event callback. Focus gains go through onFocusChanged to the focus listener.
 * Callbacks and listeners are plain fields set after construction, so a click arriving before they
 * are set is dropped. The paused and fake-focus flags are only stored and returned, apart from
 * fake focus also toggling the view's activated state.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import android.content.Context;
import android.view.View;

import com.vk.movika.sdk.android.defaultplayer.model.AreaProps;
import com.vk.movika.sdk.base.model.Control;
import com.vk.movika.sdk.base.model.Event;

import java.util.Iterator;

import kotlin.text.StringsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class DefaultControlView implements ControlView {
    public final Control control;
    public ControlEventCallback eventCallback;
    public ControlFocusListener focusListener;
    /**
     * Always true here, so focusability depends only on the constructor's withEvents flag.
     */
    public final boolean canFocus = true;
    public final ControlAreaView view;

    public DefaultControlView(Json json, Context context, Control control, final boolean withEvents) {
        Object candidate;
        AreaProps areaProps;
        this.control = control;
        this.view = new ControlAreaView(context);
        String props = getControl().getProps();
        if (props != null) {
            // The nullable serializer turns a JSON literal null into null props instead of
            // failing, while malformed JSON makes kotlinx.serialization throw out of the
            // constructor.
            areaProps = json.decodeFromString(BuiltinSerializersKt.getNullable(AreaProps.Companion.serializer()), props);
        } else {
            areaProps = null;
        }
        this.view.setAreaProps(areaProps);
        this.view.setControlLayoutParams(getControl().getLayoutParams());
        this.view.setContentDescription(getControl().getLabel());
        // Without events the area is neither focusable nor focusable in touch mode, so keyboard or
        // remote navigation skips it.
        this.view.setFocusable(withEvents && getCanFocus());
        this.view.setFocusableInTouchMode(withEvents && getCanFocus());
        // The first event whose trimmed type is "OnClick" (case-insensitive) handles clicks
        Iterator<Event> it = getControl().getEvents().iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            Event event = (Event) candidate;
            // Example: the type " onclick " trims to "onclick" and matches ignoring case. The loop
            // stops at the first match, so later OnClick events are never used, and candidate
            // stays null when none matches.
            if (StringsKt.equals(StringsKt.trim((CharSequence) event.getType()).toString(), "OnClick", true)) {
                break;
            }
        }
        final Event clickEvent = (Event) candidate;
        // Installed even when withEvents is false, so taps and a set event callback still receive
        // clicks.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                DefaultControlView.onClicked(clickEvent, DefaultControlView.this, clickedView);
            }
        });
        // Focus changes are forwarded only when events are enabled, matching the focusable
        // settings above.
        if (withEvents) {
            this.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View changedView, boolean hasFocus) {
                    DefaultControlView.onFocusChanged(DefaultControlView.this, changedView, hasFocus);
                }
            });
        }
    }

    /**
     * After the tap, the click event is passed to the callback with false as its second argument.
     * Nothing is sent when no OnClick event was found or no callback is set yet.
     */
    public static final void onClicked(Event event, DefaultControlView defaultControlView, View view) {
        ControlEventCallback controlEventCallback;
        // The tap is reported for every click, also when no event handles it.
        if (defaultControlView.tapListener != null) {
            defaultControlView.tapListener.onTap(defaultControlView.control);
        }
        if (event == null || (controlEventCallback = defaultControlView.eventCallback) == null) {
            return;
        }
        controlEventCallback.onEvent(event, false);
    }

    /**
     * Only gaining focus is reported; losing focus is ignored, as is any change before a focus
     * listener is set.
     */
    public static final void onFocusChanged(DefaultControlView defaultControlView, View view, boolean hasFocus) {
        ControlFocusListener controlFocusListener;
        if (!hasFocus || (controlFocusListener = defaultControlView.focusListener) == null) {
            return;
        }
        controlFocusListener.onFocus(defaultControlView.control);
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public boolean getCanFocus() {
        return this.canFocus;
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public Control getControl() {
        return this.control;
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public boolean getHasFocus() {
        return this.view.hasFocus();
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public View getView() {
        return this.view;
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public void requestFocus() {
        this.view.requestFocus();
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public void setEventCallback(ControlEventCallback controlEventCallback) {
        this.eventCallback = controlEventCallback;
    }

    @Override // com.vk.movika.sdk.android.defaultplayer.control.ControlView
    public void setOnFocusListener(ControlFocusListener controlFocusListener) {
        this.focusListener = controlFocusListener;
    }

    /**
     * Kept in step with the view's activated state by setDrawFakeFocus.
     */
    public boolean drawFakeFocus;
    public OnTapListener tapListener;
    /**
     * Only stored and returned through isPaused; nothing in this class changes behavior when
     * paused.
     */
    public boolean paused;

    @Override
    public boolean getDrawFakeFocus() {
        return this.drawFakeFocus;
    }

    /**
     * Fake focus shows the view as activated without taking focus.
     */
    @Override
    public void setDrawFakeFocus(boolean isFake) {
        this.drawFakeFocus = isFake;
        this.view.setActivated(isFake);
    }

    @Override
    public void setOnTapListener(OnTapListener onTapListener) {
        this.tapListener = onTapListener;
    }

    /**
     * An area view has no shadow view, so callers always get null.
     */
    @Override
    public View getShadowView() {
        return null;
    }

    @Override
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    /**
     * An area shows no time, so position and duration updates change nothing.
     */
    @Override
    public void updateCurrentPosition(long currentPosition) {
    }

    /**
     * Also ignored; neither the position nor the nullable duration is used.
     */
    @Override
    public void updateContainerDuration(long currentPosition, Long containerDuration) {
    }

    @Override
    public void updateVideoLength(long length) {
    }
}
