package com.vk.movika.sdk.android.defaultplayer.control;

import com.vk.movika.sdk.base.model.Control;

/**
 * Told when a control is tapped, as ControlFocusListener is told when it gains focus.
 */
public interface OnTapListener {
    void onTap(Control control);
}
