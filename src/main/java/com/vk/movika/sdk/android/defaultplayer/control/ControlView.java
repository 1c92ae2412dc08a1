package com.vk.movika.sdk.android.defaultplayer.control;

import android.view.View;

import com.vk.movika.sdk.base.model.Control;

/**
 * View wrapper for a single control: its tap and focus wiring, pause state and playback timing
 * updates.
 */
public interface ControlView {

    View getView();

    Control getControl();

    void setOnTapListener(OnTapListener onTapListener);

    void setOnFocusListener(ControlFocusListener onFocusListener);

    void requestFocus();

    boolean getHasFocus();

    boolean getCanFocus();

    boolean getDrawFakeFocus();

    /**
     * Lets the owner draw a focus look without the view holding real focus.
     */
    void setDrawFakeFocus(boolean isFake);

    /**
     * Set control specific event handler
     *
     * @param eventCallback Contains event and isFault argument
     */
    void setEventCallback(ControlEventCallback eventCallback);

    View getShadowView();

    void setPaused(boolean isPaused);

    boolean isPaused();

    /**
     * Called with the current playback position so the control can follow the timeline.
     */
    void updateCurrentPosition(long currentPosition);

    /**
     * Update container duration; the duration may be null
     */
    void updateContainerDuration(long currentPosition, Long containerDuration);

    /**
     * Update duration of video associated with container.
     */
    void updateVideoLength(long length);
}
