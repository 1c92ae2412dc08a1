/*
 * Declares the callback that receives a control when its view gains focus.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import com.vk.movika.sdk.base.model.Control;

public interface ControlFocusListener {
    void onFocus(Control control);
}
